/*
 * Drives the anchor application, family creation, joining and family list screens through their
 * real activities against the test server and checks the toasts, dialogs, visibility and list rows
 * they produce. Each test logs in a user (or another user) through the AppTestCase helpers, starts
 * a screen, types and clicks as a person would, then waits for the server's replies before
 * asserting. Photo slots are filled by tapping the slot and handing pickFromAlbum a generated
 * file; the compression those picks start is awaited with waitForCompression before anything is
 * submitted. Most tests run on the main looper and advance it explicitly after work queued
 * elsewhere.
 */
package com.zendetix.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendetix.common.CommonAppContext;
import com.zendetix.main.R;
import com.zendetix.main.activity.AnchorApplicationActivity;
import com.zendetix.main.activity.FamilyApplicationActivity;
import com.zendetix.main.activity.FamilyCenterActivity;
import com.zendetix.main.activity.FamilyListActivity;
import com.zendetix.main.activity.MyFamilyActivity;
import com.zendetix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Anchor application and families, through the real screens against the server replacement.
 */
public class FamilyTest extends AppTestCase {

    /**
     * Identity number that the anchor and family forms accept; the refused case below differs from
     * it only in its last digit.
     */
    private static final String ID_CARD = "440308199901011234";

    /**
     * Native graphics mode is needed because photo() draws and encodes a real Bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applyAsAnchorWithPhotosAndValidIdNumber() throws IOException {
        loggedInUser();
        AnchorApplicationActivity activity = start(AnchorApplicationActivity.class);
        type(activity, R.id.anchor_etName, "张三");
        type(activity, R.id.anchor_etPhoneNumber, "13912345678");
        type(activity, R.id.anchor_etIDCard, ID_CARD);
        type(activity, R.id.anchor_etAddress, "深圳市南山区");
        // the family popup opens once ANCHORAUTHSTATUS (300) has loaded the families
        waitFor(() -> field(activity, "familyNames") != null);
        click(activity, R.id.anchor_llFamilyLayout);
        // The popup is the newest dialog; pick() finds the named row and clicks it, and the chosen
        // name must then appear in the family field.
        pick(ShadowDialog.getLatestDialog(), "茶香家族");
        assertEquals("茶香家族", ((TextView) activity.findViewById(R.id.anchor_etFamily)).getText().toString());
        pickPhoto(activity, R.id.myFamily_ivIdCardPositiveSelectLayout);
        pickPhoto(activity, R.id.myFamily_ivIdCardNegativeSelectLayout);
        // a photo the compressor cannot read goes up as it is
        click(activity, R.id.myFamily_ivIdCardHandheldSelectLayout);
        pickFromAlbum(activity, unreadablePhoto());
        // The three picks queue compression work; submitting before it ends and reports back would
        // send the form without all its photos.
        waitForCompression();

        // Submission finishes the screen and leaves a success toast, so the test waits for
        // isFinishing rather than for a fixed time.
        click(activity, R.id.myFamily_btnSubmit);
        waitFor(activity::isFinishing);
        assertEquals("认证申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // the application is kept: the form is not offered again
        AnchorApplicationActivity again = start(AnchorApplicationActivity.class);
        waitFor(() -> "您的认证申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.anchor_llUnpermission_ApplicationLayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.anchor_llApplicationLayout).getVisibility());
    }

    @Test
    public void invalidIdNumberIsRefusedByTheScreen() {
        loggedInUser();
        AnchorApplicationActivity activity = start(AnchorApplicationActivity.class);
        type(activity, R.id.anchor_etName, "张三");
        type(activity, R.id.anchor_etPhoneNumber, "13912345678");
        // Same number as ID_CARD except the last digit; the screen rejects it with a toast before
        // any request, so the activity does not finish.
        type(activity, R.id.anchor_etIDCard, "440308199901011235");
        type(activity, R.id.anchor_etAddress, "深圳市南山区");
        click(activity, R.id.myFamily_btnSubmit);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anchorFormNeedsABoundPhone() {
        // The logged-in user's record loses its mobile entry, so the form opens in its refused
        // state with the bind-phone toast.
        loggedInUser().remove("mobile");
        AnchorApplicationActivity activity = start(AnchorApplicationActivity.class);
        assertEquals("请先绑定手机号", waitForToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anchor_llUnpermission_ApplicationLayout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createFamilyAndFindItInTheFamilyList() throws IOException {
        loggedInUser();
        FamilyApplicationActivity application = start(FamilyApplicationActivity.class);
        // The create button launches MyFamilyActivity; waitForStarted yields its intent and
        // start() builds the screen from it.
        click(application, R.id.family_btnCreate);
        MyFamilyActivity activity = start(MyFamilyActivity.class, waitForStarted(MyFamilyActivity.class));
        // The suffix follows the clock, e.g. a nanoTime ending in 12345 gives 新家族12345, so the
        // first list row can be matched to this family by name.
        String name = "新家族" + System.nanoTime() % 100000;
        type(activity, R.id.myFamily_etFamilyName, name);
        type(activity, R.id.myFamily_etName, "李四");
        type(activity, R.id.myFamily_etIDCard, ID_CARD);
        type(activity, R.id.myFamily_etIntroduction, "一起做陶艺");
        pickPhoto(activity, R.id.myFamily_llPositive);
        pickPhoto(activity, R.id.myFamily_llNegative);
        click(activity, R.id.myFamily_llFamilyIcon);
        // The family icon is the unreadable file, sent as it is, like the handheld photo in the
        // anchor test.
        pickFromAlbum(activity, unreadablePhoto());
        waitForCompression();
        click(activity, R.id.myFamily_btnConfirm);
        waitFor(activity::isFinishing);
        assertEquals("家族创建成功", ShadowToast.getTextOfLatestToast());

        // another user looking for a family to join finds it
        loggedInUser();
        FamilyApplicationActivity other = start(FamilyApplicationActivity.class);
        click(other, R.id.family_btnAdd);
        FamilyListActivity list = start(FamilyListActivity.class, waitForStarted(FamilyListActivity.class));
        // layout() is needed before getChildAt, because rows exist as child views only after the
        // RecyclerView has been measured and laid out.
        RecyclerView rows = rows(list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        // The newly created family is expected as the first row, with its introduction in the
        // content field.
        assertEquals(name, ((TextView) rows.getChildAt(0).findViewById(R.id.center_tvAddress)).getText().toString());
        assertEquals("一起做陶艺", ((TextView) rows.getChildAt(0).findViewById(R.id.center_tvContent)).getText().toString());
    }

    @Test
    public void familyApplicationStaysOpenWhenItsCheckIsRefused() {
        // the app's token is no longer the server's: every request is refused
        loggedInUser().put("token", SERVER.store().newToken());
        FamilyApplicationActivity activity = start(FamilyApplicationActivity.class);
        // The checks are refused with the mismatched token; the screen must neither finish nor
        // crash once every reply has been handled.
        waitForReplies();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void joinIsRefusedForAFamilyMember() {
        // Setting familyid makes this user a member of family 3, so the join button shows a
        // refusal alert instead of opening the list.
        loggedInUser().put("familyid", "3");
        FamilyApplicationActivity activity = start(FamilyApplicationActivity.class);
        click(activity, R.id.family_btnAdd);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您已是家族成员，不能再申请加入其他家族",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No activity was started by the app, so the list screen was never opened.
        assertNull(shadowOf((android.app.Application) CommonAppContext.sInstance).getNextStartedActivity());
    }

    @Test
    public void familyListLoadsTheNextPage() {
        loggedInUser();
        FamilyListActivity activity = start(FamilyListActivity.class);
        RecyclerView rows = rows(activity);
        // The first page holds 10 families; scrolling far past the end reaches the last row and
        // must fetch a further page.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        layout(rows);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
    }

    @Test
    public void familyCenterOpens() {
        // Opens without logging a user in, and only checks that the screen stays up with its title
        // set.
        FamilyCenterActivity activity = start(FamilyCenterActivity.class);
        assertFalse(activity.isFinishing());
        assertEquals("家族中心", ((TextView) activity.findViewById(R.id.item_tvTitle)).getText().toString());
    }

    /**
     * Taps the photo slot, which opens the picker, then supplies a readable generated photo to it.
     */
    private static void pickPhoto(Activity activity, int slotId) throws IOException {
        click(activity, slotId);
        pickFromAlbum(activity, photo());
    }

    /**
     * A noisy JPEG of a few hundred KB, so that Luban compresses it into its target folder.
     */
    private static File photo() throws IOException {
        // 600 × 600 = 360000 pixels of random colour; noise compresses poorly, so JPEG at quality
        // 90 stays above the 100 KB asserted below.
        int[] pixels = new int[600 * 600];
        Random random = new Random();
        for (int i = 0; i < pixels.length; i++) {
            // OR with 0xFF000000 forces full alpha, since nextInt(0x1000000) yields only the 24
            // colour bits.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.length() > 100 * 1024);
        return file;
    }

    /**
     * A file of a few hundred KB that no image decoder reads.
     */
    private static File unreadablePhoto() throws IOException {
        // 200 × 1024 = 204800 random bytes under a .jpg name, so the extension looks like an image
        // while the content decodes as none.
        byte[] bytes = new byte[200 * 1024];
        new Random().nextBytes(bytes);
        File file = File.createTempFile("unreadable", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Waits until the compressions queued so far have finished and reported on the main thread.
     */
    private static void waitForCompression() {
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in submission order, so this
        // countdown runs only after every compression queued before it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitFor(() -> done.getCount() == 0);
        // Compression results are posted to the main looper; idling it delivers them to the screen
        // before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(Dialog popup, String text) {
        ViewGroup content = popup.findViewById(android.R.id.content);
        // Relies on the popup's layout: the content view's first child holds the ListView as its
        // own first child.
        ListView listView = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Items are compared with equals, so the adapter must hold the names as strings; a
            // missing name ends in the AssertionError below.
            if (text.equals(listView.getAdapter().getItem(i))) {
                // performItemClick returns true only when an item-click listener handled the
                // click, so a popup without one fails here.
                assertTrue(listView.performItemClick(null, i, i));
                return;
            }
        }
        throw new AssertionError("not in the popup: " + text);
    }

    private static RecyclerView rows(Activity activity) {
        // familyList_rvList wraps the list; find() returns the RecyclerView inside it.
        return find(activity.findViewById(R.id.familyList_rvList), RecyclerView.class);
    }
}
