package com.welvelix.common.ui.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dialog.DialogShowButtonStyler;

import fancybattery.clean.security.phonemaster.R;

import java.util.List;

/**
 * The app's dialog: the builder (title, message, custom view, list items, up to three buttons)
 * and the dialog fragment types under this name.
 */
public class ThinkDialog extends ThDialog {

    /** How a list of items is chosen from. */
    public enum ListMode {
        Normal, SingleChoice
    }

    /** One list row. */
    public static class Item {
        public CharSequence title;
        public CharSequence subtitle;
        public boolean selected;
        public int id;

        public Item() {
        }

        public Item(CharSequence title) {
            this.title = title;
        }

        public Item(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        /**
         * Overridable so SelectItem can widen what counts as selected; create() uses it to find
         * the marked row.
         */
        boolean isSelected() {
            return selected;
        }
    }

    public static class ListItem extends Item {
        public ListItem() {
        }

        public ListItem(CharSequence title) {
            super(title);
        }

        public ListItem(int id, CharSequence title) {
            super(id, title);
        }
    }

    /** A row that is checked or not; checked and selected mean the same. */
    public static class SelectItem extends Item {
        public boolean checked;

        public SelectItem() {
        }

        public SelectItem(CharSequence title) {
            super(title);
        }

        public SelectItem(int id, CharSequence title) {
            super(id, title);
        }

        @Override
        boolean isSelected() {
            // Either flag marks the row.
            return checked || selected;
        }
    }

    /** The rows of a list dialog. */
    public static class ItemAdapter extends BaseAdapter {
        public final List<Item> items;
        public final ListMode mode;

        public ItemAdapter(List<Item> items, ListMode mode) {
            this.items = items;
            this.mode = mode;
        }

        @Override
        public int getCount() {
            // A null list shows as empty.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; Item.id is not read here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // mode is final, so a recycled row always has the layout this adapter inflates.
            int layout = mode == ListMode.SingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).title);
            return view;
        }
    }

    public static class ThinkDialogFragment<HOST> extends ThDialog.ThinkDialogFragment<HOST> {
    }

    public static class BaseDialogFragment<HOST> extends ThinkDialogFragment<HOST> {
    }

    /**
     * Builds the dialog. Values may be set through the setters or straight into the fields; the
     * fields come in several names (from different callers) that mean the same thing.
     */
    public static class ThinkDialogBuilder {
        /** Called with the inflated custom title view so the caller can fill it. */
        public interface OnViewCreatedListener {
            void onViewCreated(View view);
        }

        public final Context context;

        // title
        public CharSequence title;
        /**
         * The plain title shows only when this and headerVisibility are both VISIBLE and no custom
         * title layout is set.
         */
        public int titleVisibility = View.VISIBLE;
        public int titleMode;
        /**
         * Two names for the custom title layout; titleLayout wins when both are set.
         */
        public int titleLayout;
        public int titleLayoutResId;
        /**
         * When set, both listeners get the inflated title view, titleCustomizer first.
         */
        public OnViewCreatedListener titleCustomizer;
        public OnViewCreatedListener callback;
        public Drawable icon;
        public int headerVisibility = View.VISIBLE;
        public int layoutStyle;
        public DialogSize size = DialogSize.NORMAL;

        // content
        public CharSequence message;
        public CharSequence subMessage;
        /**
         * Used only when contentView is null.
         */
        public View customView;
        public View contentView;
        public boolean cancelable = true;

        // lists
        public List items;
        /**
         * create() takes the first non-null of items, listItems, selectItems and menuItems; the
         * rest are ignored.
         */
        public List listItems;
        public List selectItems;
        public List menuItems;
        /**
         * Set by setItems and setSingleChoiceItems; when present, the list fields above are not
         * read.
         */
        public CharSequence[] itemTitles;
        public int checkedItem = -1;
        public ItemAdapter adapter;
        /**
         * Row clicks go to the first non-null of these six, in declared order;
         * singleChoiceClickListener is used only with itemTitles.
         */
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnClickListener onItemClickListener;
        public DialogInterface.OnClickListener listItemClickListener;
        public DialogInterface.OnClickListener onListItemClickListener;
        public DialogInterface.OnClickListener selectItemClickListener;
        public DialogInterface.OnClickListener menuItemClickListener;
        public DialogInterface.OnClickListener singleChoiceClickListener;

        // buttons
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        /**
         * Wins when set; positiveButtonListener, which setPositiveButton fills, is used only when
         * this is null.
         */
        public DialogInterface.OnClickListener positiveClickListener;
        /** True: the positive button closes the dialog after its listener (the default). */
        public boolean dismissOnPositive = true;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence extraButtonText;
        public DialogInterface.OnClickListener extraButtonListener;

        // button colours, each with its "use it" flag
        public boolean hasPositiveButtonColor;
        /**
         * Either flag puts the positive button in positiveButtonColor.
         */
        public boolean overridePositiveColor;
        /** Both buttons in buttonTextColor. */
        public boolean customButtonColorEnabled;
        public int buttonTextColor;
        public int positiveButtonColor;
        public boolean useCustomPositiveColor;
        public int customPositiveColor;
        public boolean buttonColorSet;
        public int buttonColor;
        public boolean hasCustomColor;
        public int customColor;
        public boolean hasNegativeButtonColor;
        public int negativeButtonColor;
        public boolean useCustomNegativeColor;
        public int customNegativeColor;
        public int defaultNegativeColor;
        public boolean hasCheckBoxContentColor;
        public int checkBoxContentColor;

        public ThinkDialogBuilder(Context context) {
            this.context = context;
            // Context.getColor needs API 23 or later.
            this.defaultNegativeColor = context.getColor(R.color.th_text_gray);
        }

        public ThinkDialogBuilder setTitle(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public ThinkDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ThinkDialogBuilder setMessage(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public ThinkDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ThinkDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(resId, listener, true);
        }

        /** dismiss: whether the button closes the dialog after running the listener. */
        public ThinkDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener, boolean dismiss) {
            // The string is resolved now, with this builder's context.
            return setPositiveButton(context.getString(resId), listener, dismiss);
        }

        public ThinkDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener, boolean dismiss) {
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            this.dismissOnPositive = dismiss;
            return this;
        }

        /** A negative button of the framework dialog always closes it; dismiss is kept for callers. */
        public ThinkDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener, boolean dismiss) {
            // dismiss is ignored: an AlertDialog's negative button closes it after the listener
            // runs.
            return setNegativeButton(resId, listener);
        }

        public ThinkDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public ThinkDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonListener = listener;
            return this;
        }

        /** Rows that close the dialog when one is clicked. */
        public ThinkDialogBuilder setItems(CharSequence[] titles, DialogInterface.OnClickListener listener) {
            this.itemTitles = titles;
            // AlertDialog runs the listener, then closes the dialog.
            this.itemClickListener = listener;
            return this;
        }

        /** Rows with a radio mark; a click moves the mark and tells the listener. */
        public ThinkDialogBuilder setSingleChoiceItems(CharSequence[] titles, int checked, DialogInterface.OnClickListener listener) {
            this.itemTitles = titles;
            // checked is a row index; -1 marks none.
            this.checkedItem = checked;
            this.singleChoiceClickListener = listener;
            return this;
        }

        /** Copies values set under other names into the fields create() reads. */
        protected void normalize() {
            // Running it again gives the same result, so create() may be called more than once.
            if (contentView == null) {
                contentView = customView;
            }
            if (positiveClickListener == null) {
                positiveClickListener = positiveButtonListener;
            }
            // Sets both buttons; the later colour rules run only while their use-flag is still
            // off, so this wins over them.
            if (customButtonColorEnabled) {
                useCustomPositiveColor = true;
                customPositiveColor = buttonTextColor;
                useCustomNegativeColor = true;
                customNegativeColor = buttonTextColor;
            }
            if (!useCustomPositiveColor) {
                // Positive order: customButtonColorEnabled, then positiveButtonColor, then
                // buttonColor.
                if (hasPositiveButtonColor || overridePositiveColor) {
                    useCustomPositiveColor = true;
                    customPositiveColor = positiveButtonColor;
                } else if (buttonColorSet) {
                    useCustomPositiveColor = true;
                    customPositiveColor = buttonColor;
                }
            }
            // Zero counts as unset and falls back to positiveButtonColor, so transparent black
            // cannot be picked this way.
            if (useCustomPositiveColor && customPositiveColor == 0) {
                customPositiveColor = positiveButtonColor;
            }
            // Negative order: customButtonColorEnabled, then negativeButtonColor, then
            // customColor.
            if (!useCustomNegativeColor && hasNegativeButtonColor) {
                useCustomNegativeColor = true;
                customNegativeColor = negativeButtonColor;
            } else if (!useCustomNegativeColor && hasCustomColor) {
                useCustomNegativeColor = true;
                customNegativeColor = customColor;
            }
        }

        private static CharSequence[] titlesOf(List list) {
            CharSequence[] titles = new CharSequence[list.size()];
            for (int i = 0; i < titles.length; i++) {
                Object o = list.get(i);
                // Non-Item rows show String.valueOf, so a null element shows as "null".
                titles[i] = o instanceof Item ? ((Item) o).title : String.valueOf(o);
            }
            return titles;
        }

        public AlertDialog create() {
            normalize();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            int titleRes = titleLayout != 0 ? titleLayout : titleLayoutResId;
            if (titleRes != 0) {
                View titleView = LayoutInflater.from(context).inflate(titleRes, null);
                TextView titleText = titleView.findViewById(R.id.tv_title);
                // Filled only when the layout has a tv_title view and a title is set; otherwise
                // the listeners must fill it.
                if (titleText != null && title != null) {
                    titleText.setText(title);
                }
                if (titleCustomizer != null) {
                    titleCustomizer.onViewCreated(titleView);
                }
                if (callback != null) {
                    callback.onViewCreated(titleView);
                }
                builder.setCustomTitle(titleView);
            } else if (titleVisibility == View.VISIBLE && headerVisibility == View.VISIBLE && title != null) {
                builder.setTitle(title);
            }
            if (icon != null) {
                builder.setIcon(icon);
            }
            if (message != null) {
                CharSequence text = message;
                if (subMessage != null) {
                    // E.g. "A" with sub-message "B" gives "A\n\nB".
                    text = text + "\n\n" + subMessage;
                }
                builder.setMessage(text);
            }
            if (contentView != null) {
                // A view can have only one parent; detaching it lets a rebuilt dialog take the
                // same view.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                builder.setView(contentView);
            }

            // lists: rows from setItems / setSingleChoiceItems, else from the item fields
            List list = items != null ? items : listItems != null ? listItems : selectItems != null ? selectItems : menuItems;
            DialogInterface.OnClickListener rowListener = itemClickListener != null ? itemClickListener
                    : onItemClickListener != null ? onItemClickListener
                    : listItemClickListener != null ? listItemClickListener
                    : onListItemClickListener != null ? onListItemClickListener
                    : selectItemClickListener != null ? selectItemClickListener : menuItemClickListener;
            // Order: radio rows from itemTitles with a single-choice listener, then plain rows
            // from itemTitles, then the list fields.
            if (itemTitles != null && singleChoiceClickListener != null) {
                builder.setSingleChoiceItems(itemTitles, checkedItem, singleChoiceClickListener);
            } else if (itemTitles != null) {
                builder.setItems(itemTitles, rowListener);
            } else if (list != null) {
                // The first selected Item turns the list into radio rows with that row checked;
                // later selected rows are ignored.
                int selected = -1;
                for (int i = 0; i < list.size(); i++) {
                    Object o = list.get(i);
                    if (o instanceof Item && ((Item) o).isSelected()) {
                        selected = i;
                        break;
                    }
                }
                CharSequence[] titles = titlesOf(list);
                if (selected >= 0) {
                    // a click marks the row, tells the listener and closes the dialog
                    final DialogInterface.OnClickListener l = rowListener;
                    // Unlike the radio rows above, a click here also closes the dialog.
                    builder.setSingleChoiceItems(titles, selected, (dialog, which) -> {
                        if (l != null) {
                            l.onClick(dialog, which);
                        }
                        // After the listener, so the listener still sees the dialog open.
                        dialog.dismiss();
                    });
                } else {
                    // No selected row: plain rows, which AlertDialog closes on click.
                    builder.setItems(titles, rowListener);
                }
            }

            // A button appears only with a text; a listener without text is dropped.
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveClickListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            if (extraButtonText != null) {
                builder.setNeutralButton(extraButtonText, extraButtonListener);
            }
            builder.setCancelable(cancelable);
            AlertDialog dialog = builder.create();
            // Styles the buttons once the dialog shows, from the fields normalize() settled.
            dialog.setOnShowListener(new DialogShowButtonStyler(this, dialog));
            return dialog;
        }

        public AlertDialog build() {
            return create();
        }
    }
}
