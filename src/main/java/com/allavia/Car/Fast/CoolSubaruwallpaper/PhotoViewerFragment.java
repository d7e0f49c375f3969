package com.allavia.Car.Fast.CoolSubaruwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption over a gradient.
 */
public final class PhotoViewerFragment extends Fragment {

    /**
     * Page state lives in the arguments, so the system can recreate a page with the same photo and
     * caption state.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title,
                                                  final String caption, final boolean captionsVisible,
                                                  final ImageCache imageCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // A plain field, not an argument, so it is lost when the page is recreated; onCreateView
        // fetches the shared cache again.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        final Bundle args = getArguments();
        final String assetPath = args.getString(ARG_ASSET_PATH);
        if (imageCache == null) {
            // a page restored by the pager comes back without the activity's cache
            imageCache = ImageCache.getInstance(getActivity());
        }

        final PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // the tag records which file the view waits for, as the grid's thumbnails do
        photo.setTag(assetPath);
        // Null means the decode is queued; the target receives the drawable later on the main
        // thread.
        final BitmapDrawable cached = imageCache.getDrawable(assetPath,
                new PhotoViewTagTarget(photo, assetPath));
        // A cached hit is bound now, so the view no longer waits for any file and the tag is
        // cleared.
        if (cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        // a long press opens the activity's context menu (wallpaper, share)
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        // Read from the arguments, which setCaptionsVisible keeps current for pages created later.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view so setCaptionsVisible never touches a destroyed view or keeps it
        // alive.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption; hiding fades them out when animate is set.
     */
    public void setCaptionsVisible(final boolean visible, final boolean animate) {
        // kept in the arguments, so a page created or restored later starts in this state
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // No view yet, or none any more: only the saved argument changes.
        if (captionPanel == null) {
            return;
        }
        if (visible) {
            // Cancels any fade still running before the panel is shown.
            captionPanel.clearAnimation();
            captionPanel.setVisibility(View.VISIBLE);
        } else if (animate && captionPanel.getVisibility() == View.VISIBLE) {
            final Animation fadeOut = new AlphaAnimation(1f, 0f);
            // Uses the platform's short animation duration.
            fadeOut.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            fadeOut.setAnimationListener(new AnimationHideListener(captionPanel));
            captionPanel.startAnimation(fadeOut);
        } else {
            // Hiding without a fade also cancels one in progress.
            captionPanel.clearAnimation();
            captionPanel.setVisibility(View.GONE);
        }
    }
}
