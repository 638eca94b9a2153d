/*
 * Pages the first catalog apps from the shared AdConfig.items list as fragments. The adapter hands
 * each fragment only its index, and the fragment reads its item from that list when it builds its
 * view. The list must therefore already hold the items before the pager is attached.
 */
package app.common.shared.base.core.data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ads.AdConfig;

import com.bumptech.glide.Glide;
import com.lorsatro.police.uniform.photoeditor.R;

/**
 * The "more apps" banner: one page for each of the first four catalog apps.
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    public BannerPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; the pages beside it stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index goes into the arguments, so the adapter can rebuild a page from the
        // bundle alone.
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Caps the pages at four: ten items give 4 pages, two give 2, and an empty list gives
        // none.
        return Math.min(4, AdConfig.items.size());
    }

    /** One banner page: the app's icon and name; a tap opens its store page. */
    public static class BannerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_more_app_banner, container, false);
            // Looks the item up by its saved index in the shared list, so that index must still be
            // present there.
            final AdItem item = AdConfig.items.get(getArguments().getInt("position"));
            ((TextView) view.findViewById(R.id.more_app_name)).setText(item.name);
            Glide.with(this).load(item.iconUrl).into((ImageView) view.findViewById(R.id.more_app_icon));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A market: link, which needs an app on the device that handles that scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName)));
                }
            });
            return view;
        }
    }
}
