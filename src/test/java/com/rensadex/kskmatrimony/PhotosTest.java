/*
 * Checks how members' photo albums are shown: the paged album with its "n of m" counter, the
 * empty-album panel, the grid whose tap opens a slideshow dialog at that photo, the member's own
 * album with its kept copy, and the photo visibility setting. Screens that load from the server
 * are polled with waitFor until their adapter or views are filled. The main looper is idled by
 * hand after page changes and taps, so posted work runs before the assertions.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.rensadex.kskmatrimony.model.GalleryImages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PhotosTest extends AppTestCase {

    private GalleryNewActivity album(String matrimonyId) {
        Intent intent = new Intent(context(), GalleryNewActivity.class)
                .putExtra("Name", "Someone").putExtra("MatrimonyID", matrimonyId);
        return Robolectric.buildActivity(GalleryNewActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void albumWithTwoPhotosPagesAndCounts() throws Exception {
        signIn("102");
        GalleryNewActivity a = album("KSK1001");
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        // The adapter is set only once the album reply arrives, so its presence marks the load as
        // done; KSK1001 has two photos, giving two pages and two tabs.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabIndicator)).getTabCount());
        assertEquals("1 of 2", text(a.getWindow().getDecorView(), R.id.lbl_count));
        // Jumps without smooth scrolling; the idle that follows runs the page-change callback,
        // which moves the counter from "1 of 2" to "2 of 2".
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 of 2", text(a.getWindow().getDecorView(), R.id.lbl_count));
    }

    @Test
    public void memberWithoutPhotosShowsTheNoAlbumPanel() throws Exception {
        signIn("101");
        GalleryNewActivity a = album("KSK1004");
        View noAlbum = a.findViewById(R.id.layout_no_album);
        waitFor(() -> noAlbum.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.layout_images).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lbl_count).getVisibility());
    }

    /** Taps the grid's cell at this position as a finger does; returns the slideshow it opened. */
    private static View tapAndGetSlideshow(FragmentActivity a, RecyclerView grid, int position) {
        // The first idle lets the grid lay out so that findViewByPosition returns a cell. The
        // second idle runs the click and the fragment transaction that adds the dialog tagged
        // "slideshow".
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // Touches the cell's centre in the grid's coordinates; for a cell at left 0 with width
        // 200, the tap lands at x = 100.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then, 50 ms later, an UP at the same point is read as a tap, so the grid's
        // own touch handling is used rather than performClick.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment slideshow = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("slideshow");
        return slideshow.getView();
    }

    @Test
    public void gridOpensTheSlideshowAtTheTappedPhoto() {
        signIn("101");
        List<GalleryImages> cached = new ArrayList<>();
        for (String file : new String[] {"m102_1.png", "m102_2.png"}) {
            GalleryImages image = new GalleryImages();
            image.setImage(server.imageUrl(file));
            cached.add(image);
        }
        // Stores two gallery entries as JSON under the album-list key before the activity is
        // built. The grid is then tapped without any wait, so its two cells come from this list.
        prefs().edit().putString(StringConstants.prefProfilesAlbumList, new Gson().toJson(cached)).commit();
        Intent intent = new Intent(context(), GalleryActivity.class)
                .putExtra("Name", "Priya Lakshmi").putExtra("MatrimonyID", "KSK1002");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        View slideshow = tapAndGetSlideshow(a, a.findViewById(R.id.recycler_view), 1);
        // Tapping position 1 must open the pager on page 1, the second photo, and the title must
        // be built as "name ( id )" from the intent extras.
        assertEquals(1, ((ViewPager) slideshow.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2 of 2", text(slideshow, R.id.lbl_count));
        assertEquals("Priya Lakshmi ( KSK1002 )", text(slideshow, R.id.text_name_matri_id));
    }

    @Test
    public void myAlbumListsTheMembersPhotosAndKeepsThemForMyGallery() throws Exception {
        signIn("103");
        MyGalleryNewActivity mine = Robolectric.buildActivity(MyGalleryNewActivity.class).setup().get();
        RecyclerView grid = mine.findViewById(R.id.recyclerview_album);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("2 of 2", text(tapAndGetSlideshow(mine, grid, 1), R.id.lbl_count));
        // Built with no wait, this screen still lists two photos, so it reads what the album
        // screen above kept on the device.
        MyGalleryActivity cached = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) cached.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private PhotoSettingsActivity photoSettingsLoaded() throws Exception {
        PhotoSettingsActivity a = Robolectric.buildActivity(PhotoSettingsActivity.class).setup().get();
        // A progress dialog shows while the setting loads; the latest dialog no longer showing
        // marks the load as done.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void photoSettingChangesAndReadsBack() throws Exception {
        signIn("101");
        PhotoSettingsActivity a = photoSettingsLoaded();
        Switch visible = a.findViewById(R.id.switch_photo_settings);
        assertTrue(visible.isChecked());
        visible.performClick();
        // Saving is triggered directly with a null view; the alert that follows marks the server's
        // reply.
        a.updateSettings(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("no", server.store().setting("101", "photo_visible", "yes"));
        // Opening the screen again reads the saved value back, so the switch must start unchecked.
        assertFalse(((Switch) photoSettingsLoaded().findViewById(R.id.switch_photo_settings)).isChecked());
    }
}
