package com.app.nobrokerhood.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import app.audiofeedback.AudioCallReasonFragment;
import app.audiofeedback.RatingDialogFragment;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NBReviewFragmentActivity;
import com.app.nobrokerhood.inappreview.InAppReviewManager;
import com.app.nobrokerhood.inappreview.NbWhatWentWrongFragment;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSActivity;
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackActivity;
import com.taltefen.activities.FeedbackDialogActivity;
import deeplink.DeeplinkEvent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.Resident;
import stubserver.StubBackend;

/** Feedback: the NPS survey of the flat, the app's review sheet, and a training's feedback from its QR code. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The start (no link to follow) asks the home screen for the NPS sheet: the survey due for the flat opens, submit
     * waits for a rating, and the rating and remark are kept.
     */
    @Test
    public void npsSurveyFromHomeIsAnsweredAndKept() {
        Resident.signUp("9400000008", "Kiran Shetty");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class)
                .putExtra("deeplink", "null").putExtra("gotoHomeScreen", "gotoHomeScreen").putExtra("event", DeeplinkEvent.SHOW_NPS_SHEET);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        NPSActivity nps = Resident.next(home, NPSActivity.class);
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) nps.getSupportFragmentManager().findFragmentByTag("NPSRatingFragment");
        android.view.View root = sheet.getDialog().getWindow().getDecorView();
        assertTrue(OnScreen.texts(root).contains("How likely are you to recommend us?"));
        AppCompatButton submit = OnScreen.first(root, AppCompatButton.class);
        assertFalse(submit.isEnabled());
        OnScreen.first(root, RatingBar.class).setRating(3);
        ((EditText) root.findViewById(R.id.commentInput)).setText("Gate entries are slow");
        assertTrue(submit.isEnabled());
        submit.performClick();
        StubBackend.idleUntil(() -> !PeopleBackend.npsAnswers("9400000008").isEmpty());
        Map<String, String> answer = PeopleBackend.npsAnswers("9400000008").get(0);
        assertEquals("3", answer.get("rating"));
        assertEquals("Gate entries are slow", answer.get("remarks"));
        StubBackend.idleUntil(() -> "Thank you for sharing your feedback".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The settings console turns on notification redirection (secured_configuration/residentAndroid in the Firebase
     * database): a start from the launcher reads the settings, and the start after it asks the home screen for the
     * flat's NPS survey.
     */
    @Test
    public void npsSurveyAtAStartFromTheLauncher() {
        Resident.signUp("9400000131", "Sunil Varma");
        android.content.Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        com.google.firebase.database.DatabaseReference setting = com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference("secured_configuration/residentAndroid/enable_notification_redirection_v2");
        setting.setValue(true);
        try {
            // The settings come in after this start has gone on to the home screen.
            Resident.started(Robolectric.buildActivity(com.app.nobrokerhood.activities.DoorSplashScreen.class, launcher).setup().get());
            StubBackend.idleUntil(app.util.DoorUtilities::isNotificationRedirectionEnabled);
            Intent start = Resident.started(Robolectric.buildActivity(com.app.nobrokerhood.activities.DoorSplashScreen.class, launcher).setup().get());
            NPSActivity nps = Resident.next(Robolectric.buildActivity(HomeActivity.class, start).setup().get(), NPSActivity.class);
            ShadowLooper.idleMainLooper();
            DialogFragment sheet = (DialogFragment) nps.getSupportFragmentManager().findFragmentByTag("NPSRatingFragment");
            assertTrue(OnScreen.texts(sheet.getDialog().getWindow().getDecorView()).contains("How likely are you to recommend us?"));
        } finally {
            setting.removeValue(); // as the console would: the tree is the whole run's
        }
    }

    /** Turning the phone while the NPS survey is open keeps one survey sheet. */
    @Test
    public void npsSheetShowsOnceAfterTurningThePhone() {
        Resident.signUp("9400000132", "Rekha Pillai");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class)
                .putExtra("deeplink", "null").putExtra("gotoHomeScreen", "gotoHomeScreen").putExtra("event", DeeplinkEvent.SHOW_NPS_SHEET);
        org.robolectric.android.controller.ActivityController<NPSActivity> nps =
                Resident.nextShown(Robolectric.buildActivity(HomeActivity.class, start).setup().get(), NPSActivity.class);
        ShadowLooper.idleMainLooper();
        nps.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, nps.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> "NPSRatingFragment".equals(f.getTag())).count());
    }

    /** A low rating sent without the remark it asks for, then a tap outside the survey: the survey is kept as skipped and closes. */
    @Test
    public void npsSurveyLeftAfterAMissingRemarkIsSkipped() {
        Resident.signUp("9400000762", "Farhan Qureshi");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class)
                .putExtra("deeplink", "null").putExtra("gotoHomeScreen", "gotoHomeScreen").putExtra("event", DeeplinkEvent.SHOW_NPS_SHEET);
        NPSActivity nps = Resident.next(Robolectric.buildActivity(HomeActivity.class, start).setup().get(), NPSActivity.class);
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) nps.getSupportFragmentManager().findFragmentByTag("NPSRatingFragment");
        android.view.View root = sheet.getDialog().getWindow().getDecorView();
        OnScreen.first(root, RatingBar.class).setRating(2);
        OnScreen.first(root, AppCompatButton.class).performClick();
        assertEquals("Please add a remark", ShadowToast.getTextOfLatestToast());
        root.findViewById(com.google.android.material.R.id.touch_outside).performClick();
        StubBackend.idleUntil(() -> !PeopleBackend.npsAnswers("9400000762").isEmpty());
        assertEquals("true", PeopleBackend.npsAnswers("9400000762").get(0).get("skipped"));
        assertTrue(nps.isFinishing());
    }

    /**
     * The rating sheet the app opens after an intercom call (FeedbackDialogActivity's RATING intent): one star, or
     * three, asks what went wrong on the reasons sheet.
     */
    @Test
    public void lowCallRatingAsksForReasons() {
        Resident.signUp("9400000133", "Meera Iyer");
        for (int star : new int[] {R.id.imageOne, R.id.imageThree}) {
            DialogFragment sheet = callRatingSheet();
            sheet.getDialog().getWindow().getDecorView().findViewById(star).performClick();
            FeedbackDialogActivity reasons = Resident.next(sheet.requireActivity(), FeedbackDialogActivity.class);
            assertTrue(reasons.getSupportFragmentManager().findFragmentByTag(AudioCallReasonFragment.class.getName()) != null);
        }
    }

    /** The fourth star of the call rating sheet fills the four stars up to it and leaves the fifth grey. */
    @Test
    public void fourthStarFillsTheStarsUpToIt() {
        Resident.signUp("9400000234", "Vikram Das");
        android.view.View root = callRatingSheet().getDialog().getWindow().getDecorView();
        root.findViewById(R.id.imageFour).performClick();
        int[] stars = {R.id.imageOne, R.id.imageTwo, R.id.imageThree, R.id.imageFour, R.id.imageFive};
        for (int i = 0; i < stars.length; i++) {
            assertEquals(i < 4 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled,
                    shadowOf(((android.widget.ImageView) root.findViewById(stars[i])).getDrawable()).getCreatedFromResId());
        }
    }

    /** Two stars tapped in quick succession rate the call once; a star tapped just before "Not now" rates nothing. */
    @Test
    public void quickTapsOnTheCallRatingSheetRateOnce() {
        Resident.signUp("9400000761", "Nisha Kapoor");
        DialogFragment sheet = callRatingSheet();
        android.app.Activity rating = sheet.requireActivity();
        sheet.getDialog().getWindow().getDecorView().findViewById(R.id.imageOne).performClick();
        sheet.getDialog().getWindow().getDecorView().findViewById(R.id.imageTwo).performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(FeedbackDialogActivity.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(rating).getNextStartedActivity());
        sheet = callRatingSheet();
        rating = sheet.requireActivity();
        sheet.getDialog().getWindow().getDecorView().findViewById(R.id.imageOne).performClick();
        sheet.getDialog().getWindow().getDecorView().findViewById(R.id.captionText).performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(rating).getNextStartedActivity());
    }

    /** The rating sheet the app opens after an intercom call (FeedbackDialogActivity's RATING intent). */
    private static DialogFragment callRatingSheet() {
        FeedbackDialogActivity rating = Robolectric.buildActivity(FeedbackDialogActivity.class,
                FeedbackDialogActivity.Companion.createStateIntent(ApplicationProvider.getApplicationContext(), "RATING")).setup().get();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) rating.getSupportFragmentManager().findFragmentByTag(RatingDialogFragment.class.getName());
    }

    /** The review sheet as the app opens it: sent without stars (a low rating), it asks what went wrong, and the review is kept. */
    @Test
    public void reviewWithoutStarsAsksWhatWentWrong() {
        DialogFragment wrong = whatWentWrong("9400000009", "Pooja Nair");
        android.view.View form = wrong.getDialog().getWindow().getDecorView();
        ((android.widget.Spinner) form.findViewById(R.id.category)).setSelection(2);
        ((EditText) form.findViewById(R.id.etFeedback)).setText("Guards miss my visitors");
        form.findViewById(R.id.btnSubmit).performClick();
        StubBackend.idleUntil(() -> !PeopleBackend.appReviews("9400000009").isEmpty());
        Map<String, String> kept = PeopleBackend.appReviews("9400000009").get(0);
        assertEquals("0", kept.get("ratingStars"));
        assertEquals("Guards miss my visitors", kept.get("ratingDescription"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    /** Closing the what-went-wrong sheet ends the review flow once: its screen is told once and closes. */
    @Test
    public void closingWhatWentWrongEndsTheFlowOnce() {
        NbWhatWentWrongFragment wrong = whatWentWrong("9400000134", "Divya Rao");
        android.app.Activity review = wrong.requireActivity();
        kotlin.jvm.functions.Function0<kotlin.Unit> finish = wrong.getOnDismissCallback();
        int[] calls = {0};
        wrong.setOnDismissCallback(() -> { calls[0]++; return finish.invoke(); });
        wrong.getDialog().getWindow().getDecorView().findViewById(R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(review.isFinishing());
        assertEquals(1, calls[0]);
    }

    /** Signs a resident up and opens the review sheet as the app asks for it; sent without stars, it shows what-went-wrong. */
    private static NbWhatWentWrongFragment whatWentWrong(String phone, String name) {
        Resident.signUp(phone, name);
        InAppReviewManager.INSTANCE.requestReview();
        Intent intent = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        NBReviewFragmentActivity review = Robolectric.buildActivity(NBReviewFragmentActivity.class, intent).setup().get();
        StubBackend.idleUntil(() -> InAppReviewManager.INSTANCE.getFeedbackCategories().size() == 3);
        DialogFragment sheet = (DialogFragment) review.getSupportFragmentManager().findFragmentByTag("NbReviewFragment");
        sheet.getDialog().getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        return (NbWhatWentWrongFragment) review.getSupportFragmentManager().findFragmentByTag("NbWhatWentWrongFragment");
    }

    /**
     * A training's QR code, as the scanner decodes it (the camera can't be fed here, so the decoded text is handed
     * to the screen's lookup), opens the feedback form; a rating and comment are kept for that training (nothing
     * else), and the form closes from its thank-you sheet.
     */
    @Test
    public void scannedTrainingTakesFeedback() {
        OnScreen.home("9400000010", "Arjun Menon");
        ScannedBarcodeActivity scanner = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup().get();
        scanner.getViewModel().getBarcodeResult("TRN-S1");
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        StubBackend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TrainingFeedbackActivity.class.getName(), next[0].getComponent().getClassName());
        TrainingFeedbackActivity form = Robolectric.buildActivity(TrainingFeedbackActivity.class, next[0]).setup().get();
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) form.findViewById(R.id.reviewInput)).setText("Clear fire drill training");
        OnScreen.tap(form, "Submit");
        StubBackend.idleUntil(() -> PeopleBackend.trainingFeedback("TRN-S1", "9400000010") != null);
        Map<String, String> kept = PeopleBackend.trainingFeedback("TRN-S1", "9400000010");
        assertEquals("Clear fire drill training", kept.get("comment"));
        assertEquals(java.util.Set.of("personId", "apartmentId", "societyId", "rating", "comment", "kamId", "activityId",
                "validationCode", "emailId"), kept.keySet());
        StubBackend.idleUntil(() -> OnScreen.find(OnScreen.topWindow(), "Thank you for your feedback") != null);
        OnScreen.tap(OnScreen.topWindow(), "OK");
        assertTrue(form.isFinishing());
    }

    /** A comment of spaces alone is no comment: a rating picked after it leaves Submit off. */
    @Test
    public void blankTrainingCommentKeepsSubmitOff() {
        OnScreen.home("9400000068", "Leela Rao");
        ScannedBarcodeActivity scanner = Robolectric.buildActivity(ScannedBarcodeActivity.class).setup().get();
        scanner.getViewModel().getBarcodeResult("TRN-S1");
        android.app.Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        StubBackend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        TrainingFeedbackActivity form = Robolectric.buildActivity(TrainingFeedbackActivity.class, next[0]).setup().get();
        ((EditText) form.findViewById(R.id.reviewInput)).setText("   ");
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        assertFalse(OnScreen.find(form, "Submit").isEnabled());
    }
}
