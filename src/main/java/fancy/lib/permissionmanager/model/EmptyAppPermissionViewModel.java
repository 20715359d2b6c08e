/*
 * A placeholder row with no title and no permission, whose granted state is fixed at construction;
 * overriding isGranted makes it, and through it isSensitive, answer from that flag.
 */
package fancy.lib.permissionmanager.model;

public class EmptyAppPermissionViewModel extends AppPermissionViewModel {
    public final boolean granted;

    public EmptyAppPermissionViewModel(String description, boolean granted) {
        super(null, description, null);
        this.granted = granted;
    }

    @Override
    public final boolean isGranted() {
        return granted;
    }
}
