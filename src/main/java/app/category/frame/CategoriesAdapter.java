/*
 * Shows a mixed list in a RecyclerView, where each entry's runtime type picks its row: a NativeAd
 * becomes an ad row, an Integer a shimmer placeholder, and anything else is cast to CategoryItem.
 * onCreateViewHolder inflates the layout for the type that getItemViewType reports, and
 * onBindViewHolder fills the matching holder. Each bound category row gets a
 * CategoryItemClickListener that reads this adapter's activity and prefs. The static
 * selectedCategory is shared with the screens that open next.
 */
package app.category.frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.PrefsHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorsatro.police.uniform.photoeditor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType returns one of them and both onCreateViewHolder and
     * onBindViewHolder switch on the same value, so the three must stay distinct.
     */
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_AD = 1;
    private static final int TYPE_LOADING = 3;

    /**
     * Entries are NativeAd, Integer or CategoryItem; the constructor keeps the caller's list
     * object itself in place of this initial one.
     */
    public List<Object> items = new ArrayList<>();
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Id of the category chosen last; it is set just before SubCategoriesActivity starts and read
     * by SubCategoriesRequest as the "category" parameter.
     */
    public static String selectedCategory;
    /**
     * Assigned on every bind. CategoryItemClickListener and CategoryAdDismissCallback read and
     * write the "mytime" key through it, which works because a row is bound before it can be
     * clicked.
     */
    public PrefsHelper prefs;

    public CategoriesAdapter(androidx.appcompat.app.AppCompatActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than NativeAd or Integer fails the cast below with ClassCastException, so
        // the list must hold only these three kinds.
        Object selectedItem = items.get(position);
        if (selectedItem instanceof NativeAd) {
            return TYPE_AD;
        } else if (selectedItem instanceof Integer) {
            return TYPE_LOADING;
        } else {
            CategoryItem item = (CategoryItem) items.get(position);
            Objects.requireNonNull(item);
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        prefs = new PrefsHelper(activity);

        switch (itemViewType) {

            case TYPE_AD:

                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((NativeAdViewHolder) holder).adView;

                MediaView mediaView = adView.findViewById(R.id.ad_media);
                adView.setMediaView(mediaView);

                if (adView.getMediaView() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }

                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each asset view is registered with the NativeAdView before it is filled, so the
                // getters below return the views just looked up.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStoreView(adView.findViewById(R.id.ad_store));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // A missing icon uses GONE, so the icon takes no space, while a missing price or
                // store below uses INVISIBLE and keeps its space in the layout.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
                // Attached only after every asset view is filled, so the ad is tied to a fully
                // populated view.
                adView.setNativeAd(nativeAd);

                break;

            // Placeholder rows only switch the shimmer container on; nothing else is bound for
            // them.
            case TYPE_LOADING:

                ((LoadingViewHolder) holder).shimmerContainer.setVisibility(View.VISIBLE);
                break;

            default:
                try {

                    CategoryItem item = (CategoryItem) items.get(position);

                    CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

                    categoryHolder.nameView.setText(item.name);
                    // Glide loads the thumbnail asynchronously into the recycled image view, tied
                    // to the activity's lifecycle.
                    Glide.with(activity).load(item.thumbUrl).into(categoryHolder.thumbView);

                    // A new listener on each bind captures this row's item, so a recycled holder
                    // opens the item it currently shows.
                    categoryHolder.cardView.setOnClickListener(new CategoryItemClickListener(CategoriesAdapter.this, item));


                } catch (Exception ignored) {
                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type gets its own layout and holder class; TYPE_ITEM and any other code fall
        // through to the category row.
        switch (viewType) {
            case TYPE_AD: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.google_native, parent, false);
                return new NativeAdViewHolder(view);
            }
            case TYPE_LOADING: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.google_native_load, parent, false);
                return new LoadingViewHolder(view);
            }
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.categories1, parent, false);
                return new CategoryViewHolder(view);
        }

    }

    /**
     * Holder for a category card; the whole card, not only the thumbnail, receives the click
     * listener.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView nameView;
        public LinearLayout cardView;

        public CategoryViewHolder(View viewItem) {
            super(viewItem);

            thumbView = viewItem.findViewById(R.id.img_thumb);
            nameView = viewItem.findViewById(R.id.txt_categories);
            cardView = viewItem.findViewById(R.id.card);



        }
    }

    /**
     * Holds the NativeAdView from the inflated google_native layout; onBindViewHolder registers
     * its asset views on each bind.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public NativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
        }
    }

    /**
     * Holder for the loading placeholder, exposing the container whose visibility binding sets.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout shimmerContainer;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            shimmerContainer = itemView.findViewById(R.id.shimmer_view_container);
        }
    }

}
