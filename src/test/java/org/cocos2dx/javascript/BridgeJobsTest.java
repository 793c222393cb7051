/*
 * Checks PackageUtils' answers on device, package, network and launch intent, and the start
 * video's show and skip cycle. It also checks BottomSheet's grid of cells and InAppPurchaseUtils'
 * reflection helpers, all against an AppActivity built by Robolectric. Network answers follow the
 * active network set on the shadow ConnectivityManager. The video is looked up among the content
 * view's children, and the sheet's GridView by a depth-first walk of its window.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.oblavia.ilie.aligames.R;
import com.velrirel.VelriRel;
import com.velrirel.utils.facebook.InAppPurchaseUtils;
import com.velrirel.utils.ui.BottomSheet;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the bridge answers from Android, the start video, the UI and reflection helpers. */
public class BridgeJobsTest extends GameTestBase {

    @Test
    public void infoCallsAnswerFromTheDeviceAndTheLaunchIntent() throws Exception {
        // The launch uri is fixed when the activity is built, so the singletons are reset first
        // and a second activity, launched with the uri, takes the place of the default one.
        resetSingletons();
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("ilie://game/room?id=7"));
        activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertEquals("/room", PackageUtils.GetIntentPath());
        assertEquals("id=7", PackageUtils.GetIntentSearch());
        // The version name and code come from the package info of the built app.
        assertEquals("2.0.3", PackageUtils.GetPackageVersion());
        assertEquals("122", PackageUtils.GetPackageBuild());
        assertEquals("nine", PackageUtils.GetChannel());
        assertEquals(Build.MODEL, PackageUtils.GetDeviceModel());
        assertEquals(Build.VERSION.RELEASE, PackageUtils.GetDeviceOSVersion());
        assertEquals(PackageUtils.GetDeviceID(), VelriRel.getInstance().getDeviceUDID());
        // The device id is the UDID held by VelriRel, 36 characters long, the length of a
        // hyphenated UUID string.
        assertEquals(36, PackageUtils.GetDeviceID().length());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // as a device's NetworkInfo has it
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertTrue(PackageUtils.IsUseWIFI());
        assertEquals("WIFI", PackageUtils.GetNetworkType());
        // A null active network counts as offline: IsUseWIFI answers false and GetNetworkType
        // answers "NONE".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(PackageUtils.IsUseWIFI());
        assertEquals("NONE", PackageUtils.GetNetworkType());
    }

    @Test
    public void launchWithoutDataHasNoPathOrSearch() {
        // The default test activity has no data uri, so both answers are empty strings.
        assertEquals("", PackageUtils.GetIntentPath());
        assertEquals("", PackageUtils.GetIntentSearch());
    }

    /**
     * Returns the first VideoView among the content view's direct children, or null when no start
     * video is shown.
     */
    private VideoView startVideo() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof VideoView) {
                return (VideoView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void startVideoPlaysOverTheGameUntilItEndsOrIsSkipped() {
        assertEquals("1", PackageUtils.ShowStartVideo("slot1"));
        VideoView video = startVideo();
        // The video's uri ends with the raw resource id of start_video, as ShowStartVideo builds
        // it.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.start_video));
        assertNotNull(activity.getResources().openRawResource(R.raw.start_video));
        // A second call while a video plays returns "0" and adds no view.
        assertEquals("0", PackageUtils.ShowStartVideo("slot1"));

        // Firing the completion listener runs SkipStartVideo, which removes the view and sends
        // NotifyStartVideoEnd to the scripts.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertNull(startVideo());
        assertTrue(jsContains("window.NotifyStartVideoEnd()"));

        assertEquals("1", PackageUtils.ShowStartVideo("slot1"));
        // Skipping by hand also notifies the scripts, so two shows that each end give two JS
        // calls.
        PackageUtils.SkipStartVideo();
        assertNull(startVideo());
        assertEquals(2, js().size());
    }

    @Test
    public void bottomSheetCellTapCallsTheListenerAndDismisses() {
        // Each cell is a one-entry map from its title to an icon name.
        ArrayList<HashMap<String, String>> cells = new ArrayList<>();
        for (String title : new String[]{"Share", "Copy"}) {
            HashMap<String, String> cell = new HashMap<>();
            cell.put(title, "icon_" + title);
            cells.add(cell);
        }
        final int[] tapped = {-1};
        BottomSheet sheet = new BottomSheet.Builder(activity, 0).numColoumns(2).logoWidth(48).dataMap(cells)
                .listener(position -> tapped[0] = position).build();
        sheet.show();
        GridView grid = findGrid(sheet.getWindow().getDecorView());
        assertEquals(2, grid.getAdapter().getCount());
        // Builds the second cell's view through the adapter; the cell's second child holds the
        // title.
        LinearLayout cell = (LinearLayout) grid.getAdapter().getView(1, null, grid);
        assertEquals("Copy", ((TextView) cell.getChildAt(1)).getText().toString());
        // A click on the cell passes its position, 1, to the listener and dismisses the sheet.
        cell.performClick();
        assertEquals(1, tapped[0]);
        assertFalse(sheet.isShowing());
    }

    /**
     * Depth-first search of a view tree for the first GridView; returns null when there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void inAppPurchaseUtilsFindsAndCallsByReflection() {
        // getClass gives null for a class that cannot be loaded; getMethod and getDeclaredMethod
        // give null for a missing name or signature.
        assertNull(InAppPurchaseUtils.getClass("com.example.Missing"));
        Class<?> string = InAppPurchaseUtils.getClass("java.lang.String");
        Method length = InAppPurchaseUtils.getMethod(string, "length");
        // invokeMethod calls length with "abc" as the receiver; for the static parseInt the
        // receiver is null and "42" is the argument, giving 42.
        assertEquals(3, InAppPurchaseUtils.invokeMethod(string, length, "abc"));
        assertNull(InAppPurchaseUtils.getMethod(string, "missing"));
        Method parse = InAppPurchaseUtils.getDeclaredMethod(Integer.class, "parseInt", String.class);
        assertEquals(42, InAppPurchaseUtils.invokeMethod(Integer.class, parse, null, "42"));
        assertNull(InAppPurchaseUtils.getDeclaredMethod(Integer.class, "parseInt", Object.class));
        // getClassFromContext loads the class by name through the activity.
        assertEquals(AppActivity.class.getName(), InAppPurchaseUtils.getClassFromContext(
                activity, AppActivity.class.getName()).getName());
    }
}
