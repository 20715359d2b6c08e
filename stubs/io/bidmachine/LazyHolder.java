// Stand-in for io.bidmachine.LazyHolder (a BidMachine SDK internal holding lazily made values; not
// served). Only named by the app's merged callbacks (io.bidmachine.LazyHolderAction,
// AppPermissionsFilterAction) in cases only the SDK reaches; none is ever made here.
package io.bidmachine;

public class LazyHolder {
}
