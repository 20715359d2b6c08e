/*
 * Shows purchase offers as a single-choice list. Each row carries a price, a billing period, an
 * optional per-unit or struck-through original price, a percent-off badge, a first-cycle discount
 * line and a radio button. Outside code fills items and may set selectedPlan. When that plan is
 * active, prices are converted into its period unit, and its position picks the checked row until
 * the user taps. A tap hands the offer to the host activity via the callback's target, then
 * records selectedPosition and rebinds every row so only that row stays checked.
 */
package ui.license.sku;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.ads.networks.gam_dynamic.SelectionCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import billing.BillingPeriod;
import billing.BillingPeriod.PeriodUnit;
import billing.OfferInfo;
import billing.PlanSelection;
import billing.PriceInfo;
import pricing.PriceFormatter;

public final class SkuAdapter extends RecyclerView.Adapter {
    public final DemoLicenseUpgradeActivity activity;
    public final SelectionCallback host;
    public ArrayList items;
    public PlanSelection selectedPlan;
    public int selectedPosition;

    public final class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView periodText;
        public final TextView priceText;
        public final TextView originalPriceText;
        public final TextView discountText;
        public final RadioButton selectRadio;
        public final TextView firstCycleDiscountText;
        public final ViewGroup container;

        public SkuViewHolder(View view) {
            super(view);
            periodText = view.findViewById(R.id.tv_period);
            priceText = view.findViewById(R.id.tv_price);
            view.findViewById(R.id.tv_divide);
            originalPriceText = view.findViewById(R.id.tv_original_or_unit_price);
            discountText = view.findViewById(R.id.tv_discount);
            selectRadio = view.findViewById(R.id.rb_select);
            firstCycleDiscountText = view.findViewById(R.id.tv_first_cycle_discount_desc);
            container = view.findViewById(R.id.container_view);
            // The row and its radio button share one listener, so tapping either selects the
            // offer; the radio's own toggle is then overwritten by the rebind.
            view.setOnClickListener(this);
            selectRadio.setOnClickListener(this);
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onClick(View view) {
            int adapterPosition;
            SelectionCallback callback = SkuAdapter.this.host;
            // getBindingAdapterPosition is negative while the holder is detached or pending
            // removal, so such taps are ignored.
            if (callback != null && SkuAdapter.this.items != null && (adapterPosition = getBindingAdapterPosition()) >= 0 && adapterPosition < SkuAdapter.this.getItemCount()) {
                OfferInfo offer = (OfferInfo) SkuAdapter.this.items.get(getBindingAdapterPosition());
                // The callback target must be the upgrade activity, or the cast throws
                // ClassCastException.
                DemoLicenseUpgradeActivity host = (DemoLicenseUpgradeActivity) callback.target;
                host.selectedSku = offer;
                host.updatePurchaseUi(offer);
                SkuAdapter.this.selectedPosition = adapterPosition;
                // A full rebind is needed so the previously checked row gets unchecked as well.
                SkuAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public SkuAdapter(DemoLicenseUpgradeActivity activity, SelectionCallback host) {
        this.selectedPlan = null;
        // -1 means no tap has happened yet; onBindViewHolder then falls back to
        // selectedPlan.position.
        this.selectedPosition = -1;
        this.activity = activity;
        this.items = new ArrayList();
        this.host = host;
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids derive from the offer id's hashCode and are only read when stable ids are enabled.
        return (long) ((OfferInfo) this.items.get(i)).id.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SkuViewHolder holder = (SkuViewHolder) viewHolder;
        OfferInfo offer = (OfferInfo) this.items.get(i);
        PriceInfo price = offer.priceInfo();
        // getInstance throws IllegalArgumentException for a code that is not an ISO 4217 currency.
        Currency currency = Currency.getInstance(price.currencyCode);
        BillingPeriod period = offer.billingPeriod();
        // The pattern always gives two decimals, so 4.5 becomes 4.50, and the separator follows
        // the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formattedAmount = currency.getSymbol() + decimalFormat.format(price.amount);
        TextView textView = holder.priceText;
        TextView textView2 = holder.periodText;
        TextView textView3 = holder.firstCycleDiscountText;
        TextView textView4 = holder.discountText;
        double d = price.amount;
        textView.setText(formattedAmount);
        TextView textView5 = holder.originalPriceText;
        textView5.setVisibility(View.GONE);
        boolean showUnitPrice = false;
        if (this.selectedPlan != null && this.selectedPlan.active) {
            PeriodUnit unit = this.selectedPlan.unit;
            // Show the price converted to one unit of the selected plan's period
            if (period != null && period.unit != PeriodUnit.LIFETIME && period.unit.length() > unit.length()) {
                BillingPeriod unitPeriod = new BillingPeriod(unit, 1);
                // The price is spread over period.count() and scaled to one plan unit: if count()
                // is 12 for the offer and 1 for unitPeriod, 59.88 becomes 4.99.
                double unitAmount = (d / ((double) period.count())) * ((double) unitPeriod.count());
                String unitStr = PriceFormatter.formatEquivalent(this.activity, unitPeriod, currency.getSymbol() + decimalFormat.format(unitAmount));
                textView5.setText("= " + unitStr);
                textView5.setVisibility(View.VISIBLE);
                showUnitPrice = true;
            }
        }
        double discount = offer.discount;
        // Discounts of 0.009 or less count as none, so no badge or original price appears.
        if (discount > 0.009d) {
            if (!showUnitPrice) {
                // The pre-discount price is amount / (1 - discount), so 30.00 at 0.25 shows 40.00.
                // Requiring more than 0.001 keeps the divisor away from zero.
                double remaining = 1.0d - discount;
                if (remaining > 0.001d) {
                    textView5.setText(currency.getSymbol() + decimalFormat.format(d / remaining));
                    // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, which crosses out the original
                    // price.
                    textView5.getPaint().setFlags(textView5.getPaintFlags() | 16);
                    textView5.setVisibility(View.VISIBLE);
                }
            }
            // The badge is the fraction as a rounded whole percent, so 0.3 shows "30% OFF"; a
            // discount of 1.0 or more hides it.
            if (discount > 0.0d && discount < 1.0d) {
                textView4.setText(String.format(Locale.US, "%.0f%% OFF", Double.valueOf(discount * 100.0d)));
                textView4.setVisibility(View.VISIBLE);
            } else {
                textView4.setVisibility(View.GONE);
            }
        } else {
            textView4.setVisibility(View.GONE);
        }
        if (period != null) {
            textView2.setText(PriceFormatter.formatPeriod(this.activity, period));
        } else {
            textView2.setVisibility(View.GONE);
        }
        // An empty or null result hides the first-cycle line.
        String firstCycleStr = PriceFormatter.formatFirstCycleDiscount(textView3.getContext(), offer);
        if (!TextUtils.isEmpty(firstCycleStr)) {
            textView3.setText(firstCycleStr);
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView3.setVisibility(View.GONE);
        }
        // A tapped position takes precedence over the preset plan position, and a negative result
        // leaves every radio unchecked.
        int checkedPos = this.selectedPosition;
        if (checkedPos < 0) {
            PlanSelection sel = this.selectedPlan;
            checkedPos = sel != null ? sel.position : -1;
        }
        holder.selectRadio.setChecked(checkedPos >= 0 && checkedPos == i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item view is inflated with the activity's inflater and not attached, because
        // RecyclerView adds it itself.
        return new SkuViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_sku_demo, viewGroup, false));
    }
}
