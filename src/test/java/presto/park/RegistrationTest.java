/*
 * Robolectric tests of registration against the stub server. They cover the e-mail route (chooser,
 * terms, address, tariff, promotion code, main screen), the Google sign-in route, and the card and
 * SEPA routes that start at the payment choice, as well as the refusals along the way. Each step
 * clicks a view and obtains the following screen with AccountFlow.next, so the flow is chained by
 * hand. Asynchronous server replies are awaited with TestSupport.waitUntil. Success is judged by
 * assertLoggedIn: the stored credentials must authenticate on the server.
 */
package presto.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static presto.park.AccountFlow.cardYear;
import static presto.park.AccountFlow.chooser;
import static presto.park.AccountFlow.error;
import static presto.park.AccountFlow.next;
import static presto.park.AccountFlow.string;
import static presto.park.AccountFlow.type;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import presto.park.pojo.Account;
import presto.park.pojo.TarifInfos;
import presto.park.util.MessageCrypter;
import stubserver.StubServer;

/**
 * Issue 8: registration by each route (e-mail, Google, card) from the account chooser's option 2
 * or the sign-in, against the stub server, and the refusals on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * JUnit 4 makes a new instance per test, so this initialiser runs once before each test.
     */
    private final StubServer server = TestSupport.server();

    /** The tariff pager appears once tarifinfos.json came over https; the page chosen goes on. */
    private static PromotionActivity chooseTariff(RegisterTarifChooserActivity tarif, int page) {
        // The adapter is set only after the tariff prices arrive, so waiting for it waits for that
        // reply; the stored premium fee then shows the reply was saved to prefs.
        ViewPager pager = tarif.findViewById(R.id.vpPager);
        TestSupport.waitUntil("tariff prices", () -> pager.getAdapter() != null);
        TarifInfos prices = new Gson().fromJson(TestSupport.prefs().getString("tarifinfos", null), TarifInfos.class);
        assertEquals(290000, prices.getPremiumMonthlyFee());
        // The page index becomes the tariff: page 1 leads to tariff 1 in the stored account.
        pager.setCurrentItem(page);
        tarif.findViewById(R.id.btnChooseTarif).performClick();
        return next(tarif, PromotionActivity.class);
    }

    private static Intent waitForMain(Activity last) {
        // Waits until MainActivity is the next started screen, then returns that intent so callers
        // can read its extras.
        TestSupport.waitUntil("MainActivity", () -> MainActivity.class.getName().equals(TestSupport.nextStarted(last)));
        return shadowOf(last).getNextStartedActivity();
    }

    /** The stored account opens the server's account: the new user is logged in. */
    private void assertLoggedIn(String email) {
        Account a = TestSupport.storedAccount();
        assertEquals(email, a.getUserName());
        // A non-null result means the stored user name and password are the ones the server knows.
        assertNotNull(server.authenticate(a.getUserName(), a.getPassWord()));
    }

    @Test
    public void registersByEmailWithPromotionCode() {
        AccountListChooseActivity chooser = chooser();
        // Option 2 of the chooser starts registration with the terms screen.
        chooser.findViewById(R.id.account_list_choose_layout_2).performClick();
        AcceptAGBActivity agb = next(chooser, AcceptAGBActivity.class);
        agb.findViewById(R.id.btnAcceptAgb).performClick();
        RegisterEmail email = next(agb, RegisterEmail.class);
        type(email, R.id.registerEmail, "new@example.com");
        email.findViewById(R.id.email_register_button).performClick();
        // The address check is a server call; next is only safe once a screen has been started.
        TestSupport.waitUntil("e-mail check", () -> TestSupport.nextStarted(email) != null);
        RegisterTarifChooserActivity tarif = next(email, RegisterTarifChooserActivity.class);
        PromotionActivity promo = chooseTariff(tarif, 1);

        type(promo, R.id.promoCode, "WELCOME5");
        promo.findViewById(R.id.check_promoCode).performClick();

        // The wasregister extra tells MainActivity it follows a registration.
        assertTrue(waitForMain(promo).getBooleanExtra("wasregister", false));
        assertLoggedIn("new@example.com");
        // Afterwards the account carries tariff 1, balance 500000 and paymentId 1.
        assertEquals(1, TestSupport.storedAccount().getTarif());
        assertEquals(500000, TestSupport.storedAccount().getBalance());
        assertEquals(1, TestSupport.storedAccount().getPaymentId());
        // The generated password reaches the user only through the mail in the stub's outbox, so
        // the mail text must contain it.
        JsonObject mail = server.data.getAsJsonArray("outbox").get(0).getAsJsonObject();
        assertEquals("new@example.com", StubServer.str(mail, "to"));
        assertTrue(StubServer.str(mail, "text").contains(TestSupport.storedAccount().getPassWord()));
    }

    @Test
    public void registersUnknownGoogleUser() throws Exception {
        AccountListChooseActivity chooser = chooser();
        ((ViewGroup) chooser.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent signIn = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // Hands the sign-in result back as if the sign-in screen had returned OK with this id and
        // address; an unknown user is sent on to the terms.
        shadowOf(chooser).receiveResult(signIn, Activity.RESULT_OK,
                AccountFlow.googleSignInResult("109876543210", "gnew@example.com"));
        TestSupport.waitUntil("sign-in reply", () -> AcceptAGBActivity.class.getName().equals(TestSupport.nextStarted(chooser)));

        AcceptAGBActivity agb = next(chooser, AcceptAGBActivity.class);
        agb.findViewById(R.id.btnAcceptAgb).performClick();
        RegisterTarifChooserActivity tarif = next(agb, RegisterTarifChooserActivity.class);
        PromotionActivity promo = chooseTariff(tarif, 0);
        promo.findViewById(R.id.check_promoCode).performClick();

        waitForMain(promo);
        assertLoggedIn("gnew@example.com");
        // The password is the first 25 characters of MessageCrypter.encrypt of the Google id, and
        // no mail is sent on this route.
        assertEquals(new MessageCrypter().encrypt("109876543210").substring(0, 25), TestSupport.storedAccount().getPassWord());
        assertEquals(0, TestSupport.storedAccount().getTarif());
        assertEquals(0, server.data.getAsJsonArray("outbox").size());
    }

    @Test
    public void registersWithCardFromThePaymentChoice() {
        TestSupport.processStart();
        Intent intent = new Intent(TestSupport.context(), RegisterPaymentActivity.class)
                .putExtra("email", "card@example.com").putExtra("tarif", 0);
        RegisterPaymentActivity payment = Robolectric.buildActivity(RegisterPaymentActivity.class, intent).setup().get();
        // Called directly with a null view, as the click handler would be.
        payment.choosePostPaid(null);
        PromotionActivity promo = next(payment, PromotionActivity.class);
        type(promo, R.id.promoCode, "PARK10");
        promo.findViewById(R.id.check_promoCode).performClick();
        // The promotion code is checked by the server, so the card form starts only after the
        // reply.
        TestSupport.waitUntil("promotion check", () -> TestSupport.nextStarted(promo) != null);
        RegisterCreditCard card = next(promo, RegisterCreditCard.class);

        typeCard(card, "4111 1111 1111 1111");
        card.findViewById(R.id.cc_register_button).performClick();

        waitForMain(card);
        assertLoggedIn("card@example.com");
        // The typed "12/" plus cardYear() must be stored as cardYear() followed by "12".
        assertEquals(3, TestSupport.storedAccount().getPaymentId());
        assertEquals("4111 **** **** 1111", TestSupport.storedAccount().getCreditCardList().get(0).getPanMasked());
        assertEquals(cardYear() + "12", TestSupport.storedAccount().getCreditCardList().get(0).getExpDate());
        assertEquals(1000000, TestSupport.storedAccount().getBalance());
    }

    /**
     * Runs with German resources; the SEPA route ends in the browser, not in MainActivity.
     */
    @Test
    @Config(qualifiers = "de")
    public void sepaRegistrationOpensTheBanksPage() {
        TestSupport.processStart();
        Intent intent = new Intent(TestSupport.context(), RegisterPaymentActivity.class)
                .putExtra("email", "sepa@example.com").putExtra("tarif", 0);
        RegisterPaymentActivity payment = Robolectric.buildActivity(RegisterPaymentActivity.class, intent).setup().get();
        payment.chooseSepa(null);
        PromotionActivity promo = next(payment, PromotionActivity.class);
        promo.findViewById(R.id.check_promoCode).performClick();

        // the browser opens the redirect paymentmethodservices answers for the new account
        TestSupport.waitUntil("bank's page", () -> shadowOf(promo).peekNextStartedActivity() != null);
        // An ACTION_VIEW intent whose data is the bank page for the new customer id, which shows
        // the account already exists.
        Intent browser = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertLoggedIn("sepa@example.com");
        assertEquals("http://sms.zonepay.example/sepa/" + TestSupport.storedAccount().getCustomerId(), browser.getDataString());
        assertEquals(2, TestSupport.storedAccount().getPaymentId());
    }

    @Test
    public void tariffShownOnReturnIsTheOneSent() {
        TestSupport.processStart();
        Intent intent = new Intent(TestSupport.context(), RegisterTarifChooserActivity.class).putExtra("email", "new@example.com");
        ActivityController<RegisterTarifChooserActivity> controller = Robolectric.buildActivity(RegisterTarifChooserActivity.class, intent).setup();
        RegisterTarifChooserActivity tarif = controller.get();
        chooseTariff(tarif, 1);

        // back from the promotion screen
        controller.pause().stop().restart().start().resume();
        // After the lifecycle round trip, the pager must still be on page 1 and the tariff sent
        // must match it.
        tarif.findViewById(R.id.btnChooseTarif).performClick();
        Intent promo = shadowOf(tarif).getNextStartedActivity();
        assertEquals(1, ((ViewPager) tarif.findViewById(R.id.vpPager)).getCurrentItem());
        assertEquals(1, promo.getIntExtra("tarif", -1));
    }

    @Test
    public void registeredAddressIsRefused() {
        RegisterEmail email = Robolectric.buildActivity(RegisterEmail.class).setup().get();
        type(email, R.id.registerEmail, "anna@example.com");
        email.findViewById(R.id.email_register_button).performClick();

        // Only the server knows the address is taken, so the refusal arrives as a dialog and no
        // screen starts.
        TestSupport.waitForDialog(string(R.string.emailregistered));
        assertNull(TestSupport.nextStarted(email));
    }

    @Test
    public void invalidAndEmptyAddressesAreNotSent() {
        RegisterEmail email = Robolectric.buildActivity(RegisterEmail.class).setup().get();
        type(email, R.id.registerEmail, "anna@example");
        email.findViewById(R.id.email_register_button).performClick();
        assertEquals(string(R.string.emailinvalid), String.valueOf(error(email, R.id.registerEmail)));

        // an empty field fails the address pattern too, whose message replaces "required"
        type(email, R.id.registerEmail, "");
        email.findViewById(R.id.email_register_button).performClick();
        assertEquals(string(R.string.emailinvalid), String.valueOf(error(email, R.id.registerEmail)));

        // Neither a dialog nor a started screen appears, which shows no request was sent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(TestSupport.nextStarted(email));
    }

    @Test
    public void invalidPromotionCodeIsRefused() {
        TestSupport.processStart();
        Intent intent = new Intent(TestSupport.context(), PromotionActivity.class)
                .putExtra("email", "promo@example.com").putExtra("tarif", 0);
        PromotionActivity promo = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        type(promo, R.id.promoCode, "NOPE");
        promo.findViewById(R.id.check_promoCode).performClick();

        // The error appears only after the server replies; no account may exist for the address.
        TestSupport.waitUntil("promotion check", () -> error(promo, R.id.promoCode) != null);
        assertEquals(string(R.string.promocodeinvalid), String.valueOf(error(promo, R.id.promoCode)));
        assertNull(server.accountByEmail("promo@example.com"));
        assertNull(TestSupport.nextStarted(promo));
    }

    @Test
    public void invalidCardNumbersAreRefused() {
        // Twelve digits fail the local check, so the field error is set and no dialog appears.
        RegisterCreditCard card = cardFormFilledIn("4111 1111 1111");
        card.findViewById(R.id.cc_register_button).performClick();
        assertEquals(string(R.string.ccinvalid), String.valueOf(error(card, R.id.registerCardNumber)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the right form but a wrong check digit: the server refuses it
        type(card, R.id.registerCardNumber, "4111 1111 1111 1112");
        card.findViewById(R.id.cc_register_button).performClick();
        // This refusal text comes from the server, not from a string resource.
        TestSupport.waitForDialog("The card number is not valid.");
        assertNull(server.accountByEmail("card@example.com"));
        assertNull(TestSupport.nextStarted(card));
    }

    @Test
    public void cardRegistrationSentOfflineCanBeSentAgain() {
        RegisterCreditCard card = cardFormFilledIn("4111 1111 1111 1111");
        // Offline, the click only shows the no_network toast; the form is then resent unchanged.
        Runnable online = TestSupport.offline();
        card.findViewById(R.id.cc_register_button).performClick();
        assertEquals(string(R.string.no_network), ShadowToast.getTextOfLatestToast());

        online.run();
        card.findViewById(R.id.cc_register_button).performClick();
        waitForMain(card);
        assertLoggedIn("card@example.com");
    }

    @Test
    public void oldRegistrationFormRegistersAndRefusesARegisteredMobile() {
        // This mobile number is already registered on the server; after the refusal another number
        // completes the registration.
        RegisterActivity form = oldFormFilledIn("+436641234567");
        form.findViewById(R.id.btnRegister).performClick();
        TestSupport.waitUntil("mobile refused", () -> error(form, R.id.registerMobile) != null);
        assertEquals(string(R.string.isRegistered), String.valueOf(error(form, R.id.registerMobile)));

        type(form, R.id.registerMobile, "4367612345678");
        form.findViewById(R.id.btnRegister).performClick();
        TestSupport.waitUntil("registration", form::isFinishing);
        assertLoggedIn("olga@example.com");
        assertEquals("Olga", TestSupport.storedAccount().getSurName());
        assertEquals(3, TestSupport.storedAccount().getPaymentId());
        assertFalse(TestSupport.storedAccount().getMobilePhoneList().isEmpty());
    }

    @Test
    public void oldRegistrationFormRegistersAfterAnOfflineTry() {
        RegisterActivity form = oldFormFilledIn("4367612345678");
        Runnable online = TestSupport.offline();
        form.findViewById(R.id.btnRegister).performClick();
        // The old form reports no network in its status text view instead of a toast.
        assertEquals(string(R.string.no_network), ((TextView) form.findViewById(R.id.register_status_message)).getText().toString());

        online.run();
        form.findViewById(R.id.btnRegister).performClick();
        TestSupport.waitUntil("registration", form::isFinishing);
        assertLoggedIn("olga@example.com");
    }

    /**
     * Builds the card form for a new address and tariff 0 and types the given number with a valid
     * expiry and CVC.
     */
    private static RegisterCreditCard cardFormFilledIn(String number) {
        Intent intent = new Intent(TestSupport.context(), RegisterCreditCard.class)
                .putExtra("email", "card@example.com").putExtra("tarif", 0);
        RegisterCreditCard card = Robolectric.buildActivity(RegisterCreditCard.class, intent).setup().get();
        typeCard(card, number);
        return card;
    }

    private static void typeCard(RegisterCreditCard card, String number) {
        type(card, R.id.registerCardNumber, number);
        type(card, R.id.credit_card_expire_et, "12/" + cardYear());
        type(card, R.id.registerCardCvc, "321");
    }

    private static RegisterActivity oldFormFilledIn(String mobile) {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(form, R.id.registerFirstName, "Olga");
        type(form, R.id.registerLastName, "Old");
        type(form, R.id.registerEmail, "olga@example.com");
        type(form, R.id.registerMobile, mobile);
        type(form, R.id.registerCardNumber, "5555 5555 5555 4444");
        type(form, R.id.credit_card_expire_et, "01/" + cardYear());
        type(form, R.id.registerCardCvc, "999");
        // The click ticks the terms box, which the form needs before it registers.
        form.findViewById(R.id.chkAgb).performClick();
        return form;
    }
}
