/*
 * Feeds the summary list of scan results, one row per RecycleBatch, whose count field picks both
 * the row layout and the title. The timestamp field is shown as a formatted size and colours the
 * size text orange when it is above zero and gray otherwise. Counts 1 and 2 show up to four
 * thumbnails, counts 3 to 5 show a sentence with the file count, and count 6 shows a clean button
 * handled by CleanButtonListener. When a listener is set, tapping a row other than count 6 that
 * has a positive timestamp stores its batch in ObjectStore and opens MelmeRelJunkMessageActivity.
 */
package app.ui.recyclebin;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.servicestarter.ByteFormatter;
import app.servicestarter.ObjectStore;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.ui.activity.MelmeRelJunkMessageActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;
import fancy.lib.melmerel.ui.view.ImageFrameLayout;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import app.melmerel.recycle.RecycleBatch;

import views.ViewInflater;

import androidx.core.content.ContextCompat;

import update.LogCallback;


public final class JunkSummaryAdapter extends RecyclerView.Adapter {
    public MelmeRelMainActivity activity;
    /**
     * Holds RecycleBatch entries. When it is null the list has zero rows, but the view type and
     * bind code read it directly once rows exist.
     */
    public ArrayList items;
    /**
     * This class only checks it for null. Its presence enables row navigation and cleaning.
     */
    public MelmeRelMainActivity.AdapterListener listener;

    public class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ImageView arrowView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            sizeView = itemView.findViewById(R.id.tv_size);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Navigation needs a listener and a bound position.
            int position = getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                RecycleBatch item = (RecycleBatch) items.get(position);
                LogCallback.logMessage("==> onItemClicked ", position, MelmeRelMainActivity.LOG);
                // Rows with a zero timestamp and the count-6 row do not navigate. The batch
                // reaches the next screen through ObjectStore under the junk_item key, not through
                // the Intent.
                if (item.timestamp > 0 && item.count != 6) {
                    Activity context = activity;
                    ObjectStore.getInstance().put(item, "waj://junk_item");
                    context.startActivity(new Intent(context, MelmeRelJunkMessageActivity.class));
                }
            }
        }
    }

    public class DetailViewHolder extends SummaryViewHolder {
        public final TextView detailsView;
        public final View dividerView;

        public DetailViewHolder(View view) {
            super(view);
            detailsView = view.findViewById(R.id.tv_details);
            dividerView = view.findViewById(R.id.v_divider);
        }
    }

    /**
     * Its container and image slots are assigned in onCreateViewHolder right after construction,
     * not by this constructor.
     */
    public final class ImageGridViewHolder extends DetailViewHolder {
        public View containerView;
        public ImageFrameLayout image1;
        public ImageFrameLayout image2;
        public ImageFrameLayout image3;
        public ImageFrameLayout image4;

        public ImageGridViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The arrow is hidden here, and binding skips tinting it for type 6. The clean button's
     * listener is bound to this holder so it can reach the adapter.
     */
    public final class JunkViewHolder extends DetailViewHolder {
        public final Button cleanButton;

        public JunkViewHolder(View view) {
            super(view);
            arrowView.setVisibility(View.GONE);
            cleanButton = view.findViewById(R.id.btn_clean);
            cleanButton.setOnClickListener(new CleanButtonListener(this));
        }

        // Gives the clean button listener access to the owning adapter.
        JunkSummaryAdapter getAdapter() {
            return JunkSummaryAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The view type is the batch count itself, so the layout switch in onCreateViewHolder keys on
     * the same numbers as the title switch.
     */
    @Override
    public int getItemViewType(int position) {
        return ((RecycleBatch) items.get(position)).count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Counts 1 and 2 share the thumbnail grid. Counts 3 to 5 and any unknown value use the
        // plain detail layout, and count 6 gets the layout with the clean button.
        switch (viewType) {
            case 1:
            case 2: {
                View view = ViewInflater.inflate(parent, R.layout.list_item_image_video_msg, parent, false);
                ImageGridViewHolder holder = new ImageGridViewHolder(view);
                holder.containerView = view.findViewById(R.id.v_container);
                holder.image1 = view.findViewById(R.id.fl_image1);
                holder.image2 = view.findViewById(R.id.fl_image2);
                holder.image3 = view.findViewById(R.id.fl_image3);
                holder.image4 = view.findViewById(R.id.fl_image4);
                return holder;
            }
            case 3:
            case 4:
            case 5: {
                View view = ViewInflater.inflate(parent, R.layout.list_item_other_msg, parent, false);
                return new DetailViewHolder(view);
            }
            case 6: {
                View view = ViewInflater.inflate(parent, R.layout.list_item_junk_files_msg, parent, false);
                return new JunkViewHolder(view);
            }
            default: {
                View view = ViewInflater.inflate(parent, R.layout.list_item_other_msg, parent, false);
                return new DetailViewHolder(view);
            }
        }
    }

    /**
     * The shared part runs first: size colour and text come from timestamp, and the title comes
     * from count. Then a per-type branch fills the icon and body. For example, a count-3 batch
     * with 7 files and timestamp 0 gets gray size text, the voice title and the voice-found
     * sentence formatted with 7.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Activity context = activity;
        SummaryViewHolder h = (SummaryViewHolder) holder;
        int viewType = getItemViewType(position);
        RecycleBatch item = (RecycleBatch) items.get(position);
        ArrayList<FileInfo> files = item.files;
        long size = item.timestamp;
        int color;
        if (size > 0) {
            color = ContextCompat.getColor(context, R.color.whatsapp_size_orange);
            h.sizeView.setTextColor(color);
        } else {
            color = ContextCompat.getColor(context, R.color.whatsapp_size_gray);
            h.sizeView.setTextColor(color);
        }
        // Type 6 rows have a hidden arrow, so only the other rows get the size colour as a tint.
        if (viewType != 6) {
            h.arrowView.setColorFilter(color);
        }
        h.sizeView.setText(ByteFormatter.format(1, size));
        int titleRes;
        // This switch reads item.count, which is also the view type, so the title always agrees
        // with the layout the row was created with.
        switch (item.count) {
            case 1:
                titleRes = R.string.text_title_video_message;
                break;
            case 2:
                titleRes = R.string.text_title_image_message;
                break;
            case 3:
                titleRes = R.string.text_title_voice_message;
                break;
            case 4:
                titleRes = R.string.text_title_audio_message;
                break;
            case 5:
                titleRes = R.string.text_title_document_message;
                break;
            case 6:
                titleRes = R.string.text_title_junk_message;
                break;
            default:
                titleRes = R.string.unknown;
                break;
        }
        h.titleView.setText(titleRes);
        switch (viewType) {
            case 1: {
                ImageGridViewHolder igh = (ImageGridViewHolder) h;
                View img = igh.containerView;
                TextView desc = igh.detailsView;
                igh.iconView.setImageResource(R.drawable.ic_vector_whatsapp_video);
                // With files, the thumbnails replace the description. With none, the container is
                // hidden and the no-video text is shown instead.
                if (files.size() > 0) {
                    bindThumbnails(1, files, igh);
                    img.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.GONE);
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(R.string.desc_no_video_messages_found);
                }
                return;
            }
            case 2: {
                ImageGridViewHolder igh = (ImageGridViewHolder) h;
                View img2 = igh.containerView;
                TextView desc2 = igh.detailsView;
                igh.iconView.setImageResource(R.drawable.ic_vector_whatsapp_image);
                if (files.size() > 0) {
                    bindThumbnails(2, files, igh);
                    img2.setVisibility(View.VISIBLE);
                    desc2.setVisibility(View.GONE);
                } else {
                    img2.setVisibility(View.GONE);
                    desc2.setVisibility(View.VISIBLE);
                    desc2.setText(R.string.desc_no_image_messages_found);
                }
                return;
            }
            case 3: {
                DetailViewHolder dh = (DetailViewHolder) h;
                dh.iconView.setImageResource(R.drawable.ic_vector_whatsapp_voice);
                // The found text passes through Html.fromHtml so markup in the string resource is
                // rendered, with the file count as its argument.
                if (files.size() == 0) {
                    dh.detailsView.setText(context.getString(R.string.desc_no_voice_messages_found));
                } else {
                    dh.detailsView.setText(Html.fromHtml(context.getString(R.string.desc_voice_messages_found, files.size())));
                }
                dh.dividerView.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                DetailViewHolder dh = (DetailViewHolder) h;
                dh.iconView.setImageResource(R.drawable.ic_vector_whatsapp_audio);
                if (files.size() == 0) {
                    dh.detailsView.setText(context.getString(R.string.desc_no_audio_messages_found));
                } else {
                    dh.detailsView.setText(Html.fromHtml(context.getString(R.string.desc_audio_messages_found, files.size())));
                }
                dh.dividerView.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                DetailViewHolder dh = (DetailViewHolder) h;
                dh.iconView.setImageResource(R.drawable.ic_vector_whatsapp_documents);
                if (files.size() == 0) {
                    dh.detailsView.setText(context.getString(R.string.desc_no_documents_found));
                } else {
                    dh.detailsView.setText(Html.fromHtml(context.getString(R.string.desc_documents_found, files.size())));
                }
                // The documents row hides its divider, while the voice and audio rows show theirs.
                dh.dividerView.setVisibility(View.GONE);
                return;
            }
            case 6: {
                JunkViewHolder jh = (JunkViewHolder) h;
                TextView desc3 = jh.detailsView;
                View cleanButton = jh.cleanButton;
                jh.iconView.setImageResource(R.drawable.ic_vector_whatsapp_junk_files);
                // The clean button appears only for a positive timestamp. With 0, the row shows
                // the none-found text and offers no button.
                if (size > 0) {
                    cleanButton.setVisibility(View.VISIBLE);
                    desc3.setText(R.string.desc_whatsapp_junk_files_result);
                    return;
                } else {
                    cleanButton.setVisibility(View.GONE);
                    desc3.setText(R.string.desc_no_whatsapp_junk_files_found);
                    return;
                }
            }
            default:
                return;
        }
    }

    /**
     * Fills up to four thumbnails and hides unused slots. Each filled slot shows a play icon only
     * for content type 1.
     */
    public void bindThumbnails(int contentType, ArrayList<FileInfo> files, ImageGridViewHolder viewHolder) {
        Activity context = activity;
        // Slots fill in order from the first four files. Two files fill slots 1 and 2 and hide
        // slots 3 and 4.
        int size = files.size();
        if (size >= 1) {
            // Each slot loads FileInfo.file through Glide bound to the activity, with a center
            // crop.
            RequestBuilder request = (Glide.with(context))
                    .load(files.get(0).file)
                    .centerCrop();
            ImageFrameLayout frameLayout = viewHolder.image1;
            request.into(frameLayout.getImageView());
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setPlayIconVisible(contentType == 1);
        } else {
            viewHolder.image1.setVisibility(View.GONE);
        }
        if (size >= 2) {
            RequestBuilder request = (Glide.with(context))
                    .load(files.get(1).file)
                    .centerCrop();
            ImageFrameLayout frameLayout = viewHolder.image2;
            request.into(frameLayout.getImageView());
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setPlayIconVisible(contentType == 1);
        } else {
            viewHolder.image2.setVisibility(View.GONE);
        }
        if (size >= 3) {
            RequestBuilder request = (Glide.with(context))
                    .load(files.get(2).file)
                    .centerCrop();
            ImageFrameLayout frameLayout = viewHolder.image3;
            request.into(frameLayout.getImageView());
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setPlayIconVisible(contentType == 1);
        } else {
            viewHolder.image3.setVisibility(View.GONE);
        }
        if (size >= 4) {
            RequestBuilder request = (Glide.with(context))
                    .load(files.get(3).file)
                    .centerCrop();
            ImageFrameLayout frameLayout = viewHolder.image4;
            request.into(frameLayout.getImageView());
            frameLayout.setPlayIconVisible(contentType == 1);
            frameLayout.setVisibility(View.VISIBLE);
            // With more than four files, the fourth slot shows a mask and the size_plus text with
            // the remainder. Nine files give an argument of 5.
            if (size > 4) {
                frameLayout.sizeText.setVisibility(View.VISIBLE);
                frameLayout.maskView.setVisibility(View.VISIBLE);
                String sizeText = context.getString(R.string.size_plus, size - 4);
                frameLayout.sizeText.setText(sizeText);
            }
            // Returning here keeps the filled fourth slot from being hidden by the line below.
            return;
        }
        viewHolder.image4.setVisibility(View.GONE);
    }
}
