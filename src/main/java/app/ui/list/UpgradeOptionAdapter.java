/*
 * Lists purchase offers in a RecyclerView and tracks which one is selected. setData replaces the
 * offers and takes the starting pick from a PlanSelection, which also decides whether longer plans
 * show a price converted to a shorter unit. Binding formats each offer's price, an optional
 * converted or struck-through original price, a discount badge, the period and a first-cycle note,
 * and marks the selected row by its background. A row click writes the chosen offer into the
 * AppLicenseUpgradeActivity held by the DispatchCallback, refreshes that activity's purchase
 * details and rebinds every row.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.listener.DispatchCallback;

import billing.BillingPeriod;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;

import fancybattery.clean.security.phonemaster.R;

import pricing.PriceFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * @Description Adapter class for displaying upgrade options in a RecyclerView.
 */
public final class UpgradeOptionAdapter extends RecyclerView.Adapter {

    /**
     * Its target is cast to AppLicenseUpgradeActivity on row clicks; while it is null, clicks are
     * ignored.
     */
    public final DispatchCallback listener;
    public final AppLicenseUpgradeActivity activity;
    /**
     * Starts empty, and setData swaps in a null-safe list; the field is public, so readers still
     * check it for null.
     */
    public ArrayList<OfferInfo> items;

    public UpgradeOptionAdapter(AppLicenseUpgradeActivity context, DispatchCallback listener) {
        this.activity = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Null until setData runs; when present with convertPrice set, binding adds per-unit prices
     * for plans whose unit is longer than priceUnit.
     */
    public PlanSelection purchaseState = null;
    /**
     * -1 means nothing is selected; otherwise an index into items that is not range-checked when
     * set.
     */
    public int selectedPosition = -1;

    /** Shows the offers, with the plan selection's pick selected. */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList items, PlanSelection selection) {
        this.items = items == null ? new ArrayList<>() : items;
        this.purchaseState = selection;
        // A null selection clears the pick to -1; selectedIndex is copied as is, so an
        // out-of-range value leaves every row unhighlighted and makes getSelectedItem return null.
        this.selectedPosition = selection == null ? -1 : selection.selectedIndex;
        notifyDataSetChanged();
    }

    /** The selected offer, null when none is selected. */
    public OfferInfo getSelectedItem() {
        if (items == null || selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.get(selectedPosition);
    }

    /**
     * Returns the total number of items in the adapter.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the item ID for the given position. The ID is derived from the hashcode of the product ID of the offer.
     */
    @Override
    public long getItemId(int position) {
        // The skuId's hashCode widened to long, so equal skuIds give equal IDs; a null skuId
        // throws NullPointerException.
        return items.get(position).skuId.hashCode();
    }

    /**
     * Binds data to the ViewHolder. This method populates all upgrade option views such as price, period, discount, etc., with calculated and formatted data.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        final OptionViewHolder holder = (OptionViewHolder) holder1;
        final OfferInfo offerInfo = items.get(position);
        final boolean isSelected = selectedPosition == position;

        PriceInfo basePriceInfo = offerInfo.getPriceInfo();
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 code.
        Currency currency = Currency.getInstance(basePriceInfo.currencyCode);
        BillingPeriod basePeriod = offerInfo.getBillingPeriod();
        // Always two decimals, e.g. 9.5 becomes "9.50", using the default locale's decimal
        // separator.
        NumberFormat formatter = new DecimalFormat("0.00");

        String BaseUnitPriceString = currency.getSymbol() + formatter.format(basePriceInfo.price);
        holder.price.setText(BaseUnitPriceString);


        double discount = offerInfo.discount;

        // Reset first because rows are recycled and an earlier binding may have shown this view.
        holder.originalPrice.setVisibility(View.GONE);
        PlanSelection currentPurchase = purchaseState;
        boolean useConversion = false;
        if(currentPurchase != null && currentPurchase.convertPrice){
            BillingPeriod.PeriodUnit target = currentPurchase.priceUnit;

            // Converts only finite plans whose unit is longer than the target unit; lifetime plans
            // and shorter or equal units keep their plain price.
            if (basePeriod != null && basePeriod.unit != BillingPeriod.PeriodUnit.LIFETIME && basePeriod.unit.getLength() > target.getLength()) {
                BillingPeriod convertPeriod = new BillingPeriod(target, 1);
                int actualCycles = basePeriod.getLength();
                int displayCycles = convertPeriod.getLength();
                // Divides before multiplying: with lengths 12 and 1 and a price of 60, this gives
                // 60 / 12 * 1 = 5.
                double mainPriceNum = basePriceInfo.price / actualCycles * displayCycles;
                String mainPriceString = currency.getSymbol() + formatter.format(mainPriceNum);
                String displayPriceString = PriceFormatter.formatPricePerPeriod(activity, convertPeriod, mainPriceString);
                // Shown as "= " plus the per-period text, in the same view that otherwise holds
                // the struck-through original price.
                String originalPriceStr = "= " + displayPriceString;
                holder.originalPrice.setText(originalPriceStr);
                holder.originalPrice.setVisibility(View.VISIBLE);
                useConversion = true;
            }
        }

        // Discounts of 0.009 or less, under one percent, count as no discount.
        if(discount > 0.009){
            if(!useConversion){ // When there's a conversion, we don't want to show the original one.
                // Recovers the price before the discount: 7.50 with discount 0.25 gives 7.50 /
                // 0.75 = 10.00.
                double otherPrice = basePriceInfo.price / (1 - discount);
                // Skips the original price when the discount is at or near 1, where the divisor
                // would be zero or negative.
                if((1 - discount) > 0.001){
                    String originalPriceString = currency.getSymbol() + formatter.format(otherPrice);
                    holder.originalPrice.setText(originalPriceString);
                    // Keeps the existing paint flags and adds strike-through to them.
                    holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.originalPrice.setVisibility(View.VISIBLE);
                }
            }
            // Reached only for discounts above 0.009; a value of 1 or more hides the badge.
            if(discount > 0 && discount < 1){
                // Rounds to a whole percent with US formatting, e.g. 0.25 gives "-25%" and 0.333
                // gives "-33%".
                String discountStr = String.format(Locale.US, "-%.0f%%", discount * 100);
                holder.discount.setText(discountStr);
                holder.discount.setVisibility(View.VISIBLE);
            }else{
                holder.discount.setVisibility(View.GONE);
            }
        }else{ // No discount
            holder.discount.setVisibility(View.GONE);
        }

        if(basePeriod != null){
            // The period label ends in ": " so it reads in front of the price.
            String period = new StringBuilder().append(PriceFormatter.formatPeriod(activity, basePeriod)).append(": ").toString();
            holder.period.setText(period);
        }else{
            holder.period.setVisibility(View.GONE);
        }

        // Uses the row's own context; a null or empty description hides the note, because
        // TextUtils.isEmpty covers both.
        String firstDiscountDesp = PriceFormatter.getFirstCycleDiscountDescription(holder.firstCycleDiscountDesc.getContext(), offerInfo);
        if(!TextUtils.isEmpty(firstDiscountDesp)){
            holder.firstCycleDiscountDesc.setText(firstDiscountDesp);
            holder.firstCycleDiscountDesc.setVisibility(View.VISIBLE);
        }else{
            holder.firstCycleDiscountDesc.setVisibility(View.GONE);
        }

        // The selection is shown only through the row background.
        if(isSelected){
            holder.content.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_recommend_list_item));
        }else{
            holder.content.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_list_item_upgrade_license));
        }
    }

    /**
     * Inflates the layout for an individual item in the list and creates a new ViewHolder associated with it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup holder, int position) {
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_upgrade_option, holder, false);
        return new OptionViewHolder(itemView);
    }

    /**
     * ViewHolder class.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView period;
        public final TextView price;
        public final TextView originalPrice;
        public final TextView discount;
        public final TextView firstCycleDiscountDesc;
        public final View content;

        public OptionViewHolder(View itemView) {
            super(itemView);
            period = itemView.findViewById(R.id.tv_period);
            price = itemView.findViewById(R.id.tv_price);
            // One view holds either the converted unit price or the struck-through original price,
            // whichever binding chose.
            originalPrice = itemView.findViewById(R.id.tv_original_or_unit_price);
            discount = itemView.findViewById(R.id.tv_discount);
            firstCycleDiscountDesc = itemView.findViewById(R.id.tv_first_cycle_discount_desc);
            content = itemView.findViewById(R.id.rl_content);
            // The holder itself handles clicks anywhere on the row.
            itemView.setOnClickListener(this);
        }

        /**
         * Handles click events on the individual upgrade options. It delivers the selected item to the listener
         */
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onClick(View v) {
            DispatchCallback listener1 = listener;
            if (listener1 == null || items == null) {
                return;
            }
            int position = getBindingAdapterPosition();
            // getBindingAdapterPosition returns NO_POSITION (-1) while the row is being removed or
            // waits for layout, so such clicks are dropped.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            OfferInfo offerInfo = items.get(getBindingAdapterPosition());
            // Assumes the callback's target is the AppLicenseUpgradeActivity; any other type
            // throws ClassCastException.
            AppLicenseUpgradeActivity target = (AppLicenseUpgradeActivity) listener1.target;
            target.selectedItem = offerInfo;
            target.updatePurchaseButtonAndDetails(offerInfo);
            target.showClaimText(offerInfo);
            // The index is stored after the activity is updated, and the full rebind then moves
            // the highlight to the tapped row.
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
