// Stands in for the app's maintenance and payment backend: each flat's invoices (its dues and the bills of
// its priced facility bookings), the payments made against them (online through the checkout, which can't
// be reached from here, so they end unpaid; offline ones marked as paid, which wait for the society's
// approval), each flat's prepaid meter and its recharges (online, so unpaid too), the transaction history,
// the society's payment modes and gateways, and the payments to and ratings of daily helps.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MoneyRoutes implements StubServer.Routes {

    private static final String SECURED = "api/v1/secured/";
    private static final Pattern DUES = Pattern.compile(SECURED + "maintenance/dues/([^/]+)");
    private static final Pattern INVOICE = Pattern.compile(SECURED + "invoice/([^/]+)");
    private static final Pattern GATEWAYS = Pattern.compile(SECURED + "payment/gateways/([^/]+)");
    private static final Pattern TRANSACTION = Pattern.compile(SECURED + "payment/invoice/[^/]+/transaction/([^/]+)");
    private static final Pattern HISTORY = Pattern.compile(SECURED + "payment/history/([^/]+)");
    private static final Pattern RECHARGE = Pattern.compile(SECURED + "maintenance/[^/]+/transaction/([^/]+)");
    private static final Pattern HELP_DETAILS = Pattern.compile(SECURED + "daily-help/details/([^/]+)");
    private static final Pattern BOOKING_STATUS = Pattern.compile(SECURED + "facility/booking/([^/]+)/status");
    /** The checkout's initiate address, as the gateway list hands it to the app. */
    private static final String CHECKOUT_INITIATE = SECURED + "payment/razorpay/initiate";
    /** Offline payment modes a society accepts: display name and the code the app sends. */
    private static final String[][] MODES = {{"Cash", "CASH"}, {"Cheque", "CHEQUE"}, {"Neft", "NEFT"}, {"Debit Card", "DEBITCARD"}, {"Credit Card", "CREDITCARD"}};

    /** An invoice raised on a flat; its status is DUE until a payment of it is made or pending. */
    static final class Invoice {
        final String id;
        final String number;
        final String title;
        final double amount;
        final long billDate;
        final long dueDate;
        final Store.Apartment apartment;
        String status = "DUE";

        Invoice(String id, String number, String title, double amount, long billDate, long dueDate, Store.Apartment apartment) {
            this.id = id;
            this.number = number;
            this.title = title;
            this.amount = amount;
            this.billDate = billDate;
            this.dueDate = dueDate;
            this.apartment = apartment;
        }
    }

    /** A payment of some of a flat's invoices: online (an order of the checkout) or offline (marked as paid). */
    static final class Transaction {
        final String id;
        final String number;
        final long date = System.currentTimeMillis();
        final Store.User user;
        final Store.Apartment apartment;
        final List<Invoice> invoices;
        final double amount;
        final boolean online;
        final String mode;
        /** INITIATED (online, waiting for the checkout), FAILED, or PENDING_APPROVAL (offline). */
        String status;
        String paymentDate;
        String reference;
        String comments;
        String proof;
        /** The prepaid meter a recharge is for (null for a payment of invoices). */
        Meter meter;

        Transaction(String id, Store.User user, Store.Apartment apartment, List<Invoice> invoices, double amount, boolean online, String mode) {
            this.id = id;
            this.number = "TXN" + id.substring(1);
            this.user = user;
            this.apartment = apartment;
            this.invoices = invoices;
            this.amount = amount;
            this.online = online;
            this.mode = mode;
        }
    }

    /** A resident's rating of a daily help, with a review. */
    static final class HelpRating {
        final Store.User by;
        final int rating;
        final String review;

        HelpRating(Store.User by, int rating, String review) {
            this.by = by;
            this.rating = rating;
            this.review = review;
        }
    }

    /** A flat's prepaid electricity meter; recharges add to its balance once paid, which none is here. */
    static final class Meter {
        final String id;
        final String number;
        final String customerId;
        final Store.Apartment apartment;
        double balance;

        Meter(String id, Store.Apartment apartment) {
            this.id = id;
            this.number = "EM-" + apartment.name;
            this.customerId = "C" + apartment.id.toUpperCase(java.util.Locale.ROOT);
            this.apartment = apartment;
        }
    }

    /** A payment from a flat to one of its daily helps: recorded as cash, or by UPI (which the bank never confirms here). */
    static final class HelpPayment {
        final String id;
        final long date = System.currentTimeMillis();
        final Store.User payer;
        final Store.DailyHelp help;
        final String apartmentId;
        final String mode;
        final String amount;
        final String description;
        /** INITIATED (UPI, waiting for the UPI app), PENDING (cash recorded, or UPI reported but unconfirmed), FAILED. */
        String status;
        String upi;

        HelpPayment(String id, Store.User payer, Store.DailyHelp help, String apartmentId, String mode, String amount, String description) {
            this.id = id;
            this.payer = payer;
            this.help = help;
            this.apartmentId = apartmentId;
            this.mode = mode;
            this.amount = amount;
            this.description = description;
        }
    }

    private final Store store;
    private final StubServer server;
    /** Invoices by flat, raised the first time the flat's dues are asked for. */
    final Map<String, List<Invoice>> invoices = new LinkedHashMap<>();
    final Map<String, Transaction> transactions = new LinkedHashMap<>();
    final Map<String, HelpPayment> helpPayments = new LinkedHashMap<>();
    /** The ratings of each daily help (by id), one a resident, the latest last. */
    final Map<String, List<HelpRating>> helpRatings = new LinkedHashMap<>();
    /** Prepaid meters by flat, fitted the first time the flat's bills are asked for. */
    final Map<String, Meter> meters = new LinkedHashMap<>();

    MoneyRoutes(Store store, StubServer server) {
        this.store = store;
        this.server = server;
    }

    @Override
    public JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String p = call.path;
        switch (p) {
            case SECURED + "payment/offers":
                // The stand-in's societies run no bank offers.
                return StubServer.ok(new JsonArray());
            case SECURED + "payment/modes":
                return paymentModes();
            case CHECKOUT_INITIATE:
            case "api/v2/secured/payment/razorpay/initiate":
                return "PREPAID".equals(call.params.get("rechargeType")) ? recharge(call, user) : initiate(call, user);
            case SECURED + "bill/prepaid":
                return prepaidBills(call, user);
            case SECURED + "invoice/mark-paid":
                return markPaid(call, user);
            case SECURED + "ledger/history":
                return ledger(call, user);
            case SECURED + "daily-help/payment/initiate":
                return payHelp(call, user);
            case SECURED + "daily-help/payment/status":
                return helpPaymentStatus(call, user);
            case SECURED + "daily-help/transactions":
                return helpPayments(call, user);
            case "api/v1/rating/secured/resident/daily-help/add":
                return rateHelp(call, user);
            default:
                break;
        }
        Matcher m;
        if ((m = DUES.matcher(p)).matches()) {
            return dues(call, user, m.group(1));
        }
        if ((m = GATEWAYS.matcher(p)).matches()) {
            return gateways(call, user, m.group(1));
        }
        if ((m = TRANSACTION.matcher(p)).matches()) {
            return transactionDetails(transaction(m.group(1), user));
        }
        if ((m = HISTORY.matcher(p)).matches()) {
            return history(user, m.group(1));
        }
        if ((m = RECHARGE.matcher(p)).matches()) {
            return transactionDetails(transaction(m.group(1), user));
        }
        if ((m = HELP_DETAILS.matcher(p)).matches()) {
            return helpDetails(m.group(1), user);
        }
        if ((m = BOOKING_STATUS.matcher(p)).matches() && "GET".equals(call.method)) {
            return bookingStatus(m.group(1), user);
        }
        if ((m = INVOICE.matcher(p)).matches()) {
            return StubServer.ok(invoice(invoice(m.group(1), user)));
        }
        return null;
    }

    // ---- dues and invoices ----

    /** MaintenanceDuesWrapper: the invoices still due on the user's flat in the society. */
    private JsonObject dues(StubServer.Call call, Store.User user, String userId) throws StubServer.HttpError {
        if (!user.id.equals(userId)) {
            throw new StubServer.HttpError(403, "Not your dues");
        }
        Store.Apartment apartment = flatIn(user, StubServer.required(call, "societyId"));
        JsonArray list = new JsonArray();
        for (Invoice invoice : invoicesOf(apartment)) {
            if (invoice.status.equals("DUE")) {
                list.add(invoice(invoice));
            }
        }
        JsonObject data = new JsonObject();
        data.add("invoices", list);
        data.addProperty("totalCount", list.size());
        data.addProperty("advanceAmount", 0);
        data.addProperty("processingFee", 0);
        data.addProperty("isGlobalAdvanceEnabled", false);
        return StubServer.ok(data);
    }

    /** Each flat owes this month's maintenance and water charges, billed on the 1st and due on the 10th. */
    private synchronized List<Invoice> invoicesOf(Store.Apartment apartment) {
        return invoices.computeIfAbsent(apartment.id, id -> {
            LocalDate month = LocalDate.now().withDayOfMonth(1);
            long billed = month.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long due = month.withDayOfMonth(10).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int n = invoices.size() * 2;
            return new ArrayList<>(Arrays.asList(
                    new Invoice("inv" + (n + 1), "MNT-" + (1001 + n), "Maintenance charges", 1500.50, billed, due, apartment),
                    new Invoice("inv" + (n + 2), "WTR-" + (1002 + n), "Water charges", 300.00, billed, due, apartment)));
        });
    }

    /** An invoice of a flat the user joined. */
    private synchronized Invoice invoice(String id, Store.User user) throws StubServer.HttpError {
        for (List<Invoice> list : invoices.values()) {
            for (Invoice invoice : list) {
                if (invoice.id.equals(id) && user.apartments.containsKey(invoice.apartment.id)) {
                    return invoice;
                }
            }
        }
        throw new StubServer.HttpError(404, "Unknown invoice");
    }

    /** The invoices named in a comma-separated list: all of one flat of the user's, and all still due. */
    private List<Invoice> dueInvoices(String ids, Store.User user) throws StubServer.HttpError {
        List<Invoice> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Invoice invoice = invoice(id.trim(), user);
            if (!list.isEmpty() && invoice.apartment != list.get(0).apartment) {
                throw new StubServer.HttpError(400, "Invoices of different flats");
            }
            list.add(invoice);
        }
        return list;
    }

    private static double total(List<Invoice> list) {
        double total = 0;
        for (Invoice invoice : list) {
            total += invoice.amount;
        }
        return total;
    }

    /** The amount paid: the part asked for, which may not be more than the invoices' total, else the total. */
    private static double amountToPay(String part, List<Invoice> list) throws StubServer.HttpError {
        double total = total(list);
        if (part == null || part.isEmpty()) {
            return total;
        }
        double amount;
        try {
            amount = Double.parseDouble(part);
        } catch (NumberFormatException e) {
            throw new StubServer.HttpError(400, "amount must be a number");
        }
        if (amount <= 0 || amount > total + 0.001) {
            return -1;
        }
        return amount;
    }

    // ---- paying online ----

    /** PaymentModeResponse: the offline modes the society accepts. */
    private static JsonObject paymentModes() {
        JsonArray modes = new JsonArray();
        for (String[] mode : MODES) {
            modes.add(nameValue(mode[0], mode[1]));
        }
        JsonObject data = new JsonObject();
        data.add("paymentMode", modes);
        return StubServer.ok(data);
    }

    /** PaymentGatewayListResponse: the society's one checkout, asked about the amount to pay. */
    private JsonObject gateways(StubServer.Call call, Store.User user, String societyId) throws StubServer.HttpError {
        flatIn(user, societyId);
        double amount = Double.parseDouble(StubServer.required(call, "transactionAmount"));
        if (amount <= 0) {
            return StubServer.fail("Nothing to pay");
        }
        JsonObject gateway = new JsonObject();
        gateway.addProperty("name", "RAZORPAY");
        gateway.addProperty("title", "Cards, UPI and net banking");
        gateway.addProperty("paymentFlowMode", "sdk");
        gateway.addProperty("initiateApi", CHECKOUT_INITIATE);
        JsonArray list = new JsonArray();
        list.add(gateway);
        JsonObject data = new JsonObject();
        data.add("paymentGateways", list);
        data.addProperty("totalCount", 1);
        data.addProperty("sdkEnableCount", 1);
        data.addProperty("webViewEnableCount", 0);
        return StubServer.ok(data);
    }

    /** RazorPayInitiateResponse: an order of the checkout for the invoices (all, or a part of their total). */
    private JsonObject initiate(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        List<Invoice> list = dueInvoices(StubServer.required(call, "invoiceID"), user);
        for (Invoice invoice : list) {
            if (!invoice.status.equals("DUE")) {
                return StubServer.fail(invoice.title + " is not due");
            }
        }
        boolean partial = Boolean.parseBoolean(call.params.get("isPartialAmount"));
        double amount = amountToPay(partial ? StubServer.required(call, "amount") : null, list);
        if (amount < 0) {
            return StubServer.fail("Enter an amount up to " + total(list));
        }
        Transaction transaction = addTransaction(user, list, amount, true, "ONLINE");
        transaction.status = "INITIATED";
        return checkoutOrder(transaction, amount);
    }

    /** RazorPayInitiateResponse: the checkout's order for the transaction. */
    private static JsonObject checkoutOrder(Transaction transaction, double amount) {
        JsonObject order = new JsonObject();
        order.addProperty("id", "order_" + transaction.id);
        // Razorpay's own order object gives its amount as an integer count of the smallest
        // currency unit. This stub sends the same count of paise, but as a string: invoices of
        // 1500.50 and 300.00 give "180050". Its order also leaves out fields a Razorpay order has,
        // such as entity, amount_paid, amount_due, attempts and created_at.
        order.addProperty("amount", String.valueOf(Math.round(amount * 100)));
        order.addProperty("currency", "INR");
        order.addProperty("status", "created");
        JsonObject data = new JsonObject();
        data.addProperty("id", transaction.id);
        data.addProperty("transactionId", transaction.id);
        data.addProperty("orderId", "order_" + transaction.id);
        data.add("razorPayOrder", order);
        return StubServer.ok(data);
    }

    private synchronized Transaction addTransaction(Store.User user, List<Invoice> list, double amount, boolean online, String mode) {
        return addTransaction(user, list.get(0).apartment, list, amount, online, mode);
    }

    private synchronized Transaction addTransaction(Store.User user, Store.Apartment apartment, List<Invoice> list, double amount, boolean online, String mode) {
        Transaction transaction = new Transaction("t" + (transactions.size() + 1), user, apartment, list, amount, online, mode);
        transactions.put(transaction.id, transaction);
        return transaction;
    }

    /** A transaction of the user's, by its id or its checkout order's id. */
    private synchronized Transaction transaction(String id, Store.User user) throws StubServer.HttpError {
        Transaction transaction = transactions.get(id.startsWith("order_") ? id.substring("order_".length()) : id);
        if (transaction == null || !user.apartments.containsKey(transaction.apartment.id)) {
            throw new StubServer.HttpError(404, "Unknown transaction");
        }
        // The checkout confirms no order here, so an order the app asks about is unpaid.
        if ("INITIATED".equals(transaction.status)) {
            transaction.status = "FAILED";
        }
        return transaction;
    }

    /** TransactionDetailsResponse: the transaction with its invoices. */
    private JsonObject transactionDetails(Transaction transaction) {
        JsonArray list = new JsonArray();
        for (Invoice invoice : transaction.invoices) {
            list.add(invoice(invoice));
        }
        JsonObject data = new JsonObject();
        data.add("transaction", transaction(transaction));
        data.add("invoices", list);
        if (transaction.meter != null) {
            data.add("recharge", recharge(transaction));
        }
        return StubServer.ok(data);
    }

    /** MaintenanceTransactionHistoryWrapper: the flat's payments, the latest first. */
    private synchronized JsonObject history(Store.User user, String apartmentId) throws StubServer.HttpError {
        if (!user.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        List<Transaction> list = new ArrayList<>(transactions.values());
        java.util.Collections.reverse(list);
        JsonArray json = new JsonArray();
        for (Transaction transaction : list) {
            if (transaction.apartment.id.equals(apartmentId)) {
                json.add(transaction(transaction));
            }
        }
        return StubServer.ok(json);
    }

    // ---- paying offline ----

    /** Records an offline payment of the invoices; it waits for the society's approval, and they stop being due. */
    private JsonObject markPaid(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        List<Invoice> list = dueInvoices(StubServer.required(call, "invoiceID"), user);
        String mode = call.params.get("paymentMode");
        boolean known = false;
        for (String[] accepted : MODES) {
            known |= accepted[1].equals(mode);
        }
        if (!known) {
            return StubServer.fail("Select a payment mode");
        }
        String date = call.params.get("paymentDate");
        if (date == null || date.isEmpty()) {
            return StubServer.fail("Enter the payment date");
        }
        double amount = amountToPay(call.params.get("partialPaymentAmount"), list);
        if (amount < 0) {
            return StubServer.fail("Enter an amount up to " + total(list));
        }
        Transaction transaction;
        synchronized (this) {
            for (Invoice invoice : list) {
                if (!invoice.status.equals("DUE")) {
                    return StubServer.fail(invoice.title + " is not due");
                }
            }
            transaction = addTransaction(user, list, amount, false, mode);
            transaction.status = "PENDING_APPROVAL";
            transaction.paymentDate = date;
            transaction.reference = call.params.get("referenceId");
            transaction.comments = call.params.get("comments");
            transaction.proof = call.params.get("images");
            for (Invoice invoice : list) {
                invoice.status = "PAYMENT_PENDING_APPROVAL";
            }
        }
        JsonObject answer = transactionDetails(transaction);
        answer.addProperty("msg", "Payment recorded; it waits for the society's approval");
        return answer;
    }

    // ---- paying a daily help ----

    /** ServicePaymentResponseData: a payment to a daily help of the flat, cash (recorded) or UPI (to be made in a UPI app). */
    private JsonObject payHelp(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = store.dailyHelps.get(StubServer.required(call, "serviceId"));
        Store.Apartment apartment = help == null ? null : flatIn(user, help.society.id);
        if (help == null || user.removedHelps.contains(help.id) || !(help.everyFlat || user.addedHelps.contains(help.id))) {
            throw new StubServer.HttpError(404, "This daily help doesn't work in your flat");
        }
        String mode = StubServer.required(call, "paymentMode");
        if (!mode.equals("CASH") && !mode.equals("UPI")) {
            return StubServer.fail("paymentMode must be CASH or UPI");
        }
        String amount = StubServer.required(call, "amount");
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return StubServer.fail("Enter the amount");
        }
        if (value <= 0 || value > 100000) {
            return StubServer.fail("Enter an amount from 1 to 100000");
        }
        HelpPayment payment;
        synchronized (this) {
            payment = new HelpPayment("sp" + (helpPayments.size() + 1), user, help, apartment.id, mode, amount, call.params.get("comment"));
            payment.status = mode.equals("CASH") ? "PENDING" : "INITIATED";
            helpPayments.put(payment.id, payment);
        }
        return StubServer.ok(helpPayment(payment));
    }

    /** What the UPI app told the app about a payment: a failure is kept; a success waits for the bank, which never confirms here. */
    private synchronized JsonObject helpPaymentStatus(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        HelpPayment payment = helpPayments.get(StubServer.required(call, "transactionId"));
        if (payment == null || payment.payer != user) {
            throw new StubServer.HttpError(404, "Unknown payment");
        }
        payment.upi = call.params.get("upi");
        String reported = call.params.get("status");
        boolean paidInApp = "SUCCESS".equalsIgnoreCase(reported) || "SUBMITTED".equalsIgnoreCase(reported);
        payment.status = paidInApp ? "PENDING" : "FAILED";
        JsonObject answer = StubServer.ok(helpPayment(payment));
        answer.addProperty("msg", paidInApp ? "Payment not confirmed by the bank yet" : "Payment failed");
        return answer;
    }

    /** GetTransactionsResponse: one page (start, from 1; length) of the flat's payments to a daily help, the latest first. */
    private synchronized JsonObject helpPayments(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String helpId = StubServer.required(call, "serviceId");
        String apartmentId = StubServer.required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        List<HelpPayment> list = new ArrayList<>();
        for (HelpPayment payment : helpPayments.values()) {
            if (payment.help.id.equals(helpId) && payment.apartmentId.equals(apartmentId)) {
                list.add(0, payment);
            }
        }
        int length = Math.max(1, Integer.parseInt(call.params.getOrDefault("length", "20")));
        int from = (Math.max(1, Integer.parseInt(call.params.getOrDefault("start", "1"))) - 1) * length;
        JsonArray page = new JsonArray();
        for (HelpPayment payment : list.subList(Math.min(from, list.size()), Math.min(from + length, list.size()))) {
            page.add(helpPayment(payment));
        }
        return StubServer.ok(page);
    }

    /** A daily help of the society of one of the user's flats. */
    private Store.DailyHelp help(String id, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = store.dailyHelps.get(id);
        if (help == null || user.removedHelps.contains(help.id)) {
            throw new StubServer.HttpError(404, "Unknown daily help");
        }
        flatIn(user, help.society.id);
        return help;
    }

    /** RatingReview: the help's details, the flats of the user's it works in, and its ratings (the user's own as curr). */
    private synchronized JsonObject helpDetails(String id, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = help(id, user);
        JsonObject person = new JsonObject();
        person.addProperty("id", help.id);
        person.addProperty("name", help.name);
        person.addProperty("phone", help.phone);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", help.id);
        attributes.addProperty("status", true);
        attributes.addProperty("type", help.type);
        JsonArray flats = new JsonArray();
        if (help.everyFlat || user.addedHelps.contains(help.id)) {
            for (String apartmentId : user.apartments.keySet()) {
                Store.Apartment apartment = store.apartments.get(apartmentId);
                if (apartment.block.society == help.society) {
                    flats.add(StubServer.apartment(apartment, null, null));
                }
            }
        }
        JsonObject worksIn = new JsonObject();
        worksIn.add("apartments", flats);
        JsonArray apartments = new JsonArray();
        apartments.add(worksIn);
        JsonObject data = new JsonObject();
        data.add("attributes", attributes);
        data.add("rating", ratings(help, user));
        data.add("apartments", apartments);
        data.add("personal_info", person);
        data.addProperty("type", help.type);
        return StubServer.ok(data);
    }

    /** RatingList: the average, the count and the reviews of the help, and the user's own (rating 0 when none). */
    private JsonObject ratings(Store.DailyHelp help, Store.User user) {
        List<HelpRating> list = helpRatings.getOrDefault(help.id, List.of());
        JsonArray reviews = new JsonArray();
        JsonObject mine = new JsonObject();
        mine.addProperty("rating", 0);
        double sum = 0;
        for (HelpRating rating : list) {
            JsonObject json = new JsonObject();
            json.addProperty("providedByName", rating.by.name);
            json.addProperty("providedToName", help.name);
            json.addProperty("rating", rating.rating);
            json.addProperty("review", rating.review);
            json.addProperty("identifier", rating.by.id);
            reviews.add(json);
            mine = rating.by == user ? json : mine;
            sum += rating.rating;
        }
        JsonObject json = new JsonObject();
        json.addProperty("avg", list.isEmpty() ? 0 : sum / list.size());
        json.addProperty("rating_count", list.size());
        json.add("review_list", reviews);
        json.add("curr", mine);
        return json;
    }

    /** UpdateRatingResponse: the user rates a help of the society (1 to 5, with a review), replacing an earlier rating. */
    private synchronized JsonObject rateHelp(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.DailyHelp help = help(StubServer.required(call, "providedToId"), user);
        int value;
        try {
            value = Integer.parseInt(StubServer.required(call, "rating"));
        } catch (NumberFormatException e) {
            return StubServer.fail("rating must be from 1 to 5");
        }
        if (value < 1 || value > 5) {
            return StubServer.fail("rating must be from 1 to 5");
        }
        List<HelpRating> list = helpRatings.computeIfAbsent(help.id, id -> new ArrayList<>());
        list.removeIf(rating -> rating.by == user);
        list.add(new HelpRating(user, value, call.params.getOrDefault("review", "")));
        JsonObject rating = ratings(help, user);
        JsonObject summary = new JsonObject();
        summary.add("avg", rating.get("avg"));
        summary.addProperty("curr", value);
        summary.add("tot", rating.get("rating_count"));
        JsonObject data = new JsonObject();
        data.addProperty("id", help.id);
        data.add("rating", summary);
        return StubServer.ok(data);
    }

    private static JsonObject helpPayment(HelpPayment payment) {
        String shown;
        switch (payment.status) {
            case "FAILED":
                shown = "Failed";
                break;
            case "PENDING":
                shown = payment.mode.equals("CASH") ? "Cash payment recorded" : "Pending";
                break;
            default:
                shown = "Initiated";
        }
        JsonObject payer = new JsonObject();
        payer.addProperty("id", payment.payer.id);
        payer.addProperty("name", payment.payer.name);
        JsonObject json = new JsonObject();
        json.addProperty("id", payment.id);
        json.addProperty("transactionNumber", "SRV-" + payment.id.substring(2));
        json.addProperty("amount", payment.amount);
        json.addProperty("description", payment.description);
        json.addProperty("servantTransactionMode", payment.mode);
        json.addProperty("status", true);
        json.addProperty("timestamp", String.valueOf(payment.date));
        json.add("transactionStatus", nameValue(shown, payment.status));
        json.add("payer", payer);
        return json;
    }

    // ---- facility bookings ----

    /** Raises the bill of a priced booking on its flat, due on the booking's day. */
    synchronized Invoice billBooking(Store.Booking booking, Store.Apartment apartment) {
        Invoice invoice = new Invoice("inv-" + booking.id, "FAC-" + booking.id.substring(1), booking.facility.name + " booking",
                booking.amount, booking.createdOn, booking.date, apartment);
        invoicesOf(apartment).add(invoice);
        return invoice;
    }

    /** Withdraws the bill of a cancelled booking, unless a payment of it was recorded. */
    synchronized void withdraw(String invoiceId) {
        for (List<Invoice> list : invoices.values()) {
            list.removeIf(invoice -> invoice.id.equals(invoiceId) && invoice.status.equals("DUE"));
        }
    }

    /** BookingStatusRealTimeResponse: the booking, with the users it was made with (none of whom has answered here). */
    private JsonObject bookingStatus(String bookingId, Store.User user) throws StubServer.HttpError {
        Store.Booking booking = store.findBooking(bookingId);
        if (booking == null || booking.user != user) {
            throw new StubServer.HttpError(404, "Unknown booking");
        }
        JsonArray users = new JsonArray();
        for (com.google.gson.JsonElement added : booking.additionalUsers) {
            JsonObject json = new JsonObject();
            json.addProperty("personName", added.getAsJsonObject().get("name").getAsString());
            json.addProperty("personImage", "");
            json.addProperty("state", "PENDING");
            users.add(json);
        }
        Store.Apartment apartment = store.apartments.get(booking.apartmentId);
        JsonObject data = new JsonObject();
        data.add("additionalUsersList", users);
        data.addProperty("createdOn", String.valueOf(booking.createdOn));
        data.addProperty("date", String.valueOf(booking.date));
        data.addProperty("facilityName", booking.facility.name);
        data.addProperty("fromTime", booking.fromTime);
        data.addProperty("toTime", booking.toTime);
        data.addProperty("societyName", booking.facility.society.name);
        data.addProperty("totalUsers", 1 + users.size());
        data.addProperty("unitName", apartment == null ? "" : apartment.name);
        data.addProperty("deeplink", server.baseUrl() + "bookings/" + booking.id);
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("timeZone", ZoneId.systemDefault().getId());
        return answer;
    }

    // ---- prepaid meters ----

    private synchronized Meter meterOf(Store.Apartment apartment) {
        return meters.computeIfAbsent(apartment.id, id -> new Meter("m" + (meters.size() + 1), apartment));
    }

    /** PrepaidBillsResponse: the flat's meter, its live balance and what a recharge may be (100 to 10000, in tens). */
    private JsonObject prepaidBills(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.Apartment apartment = store.apartments.get(StubServer.required(call, "apartment_id"));
        if (apartment == null || !user.apartments.containsKey(apartment.id)
                || !apartment.block.society.id.equals(StubServer.required(call, "society_id"))) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        Meter meter = meterOf(apartment);
        JsonObject bill = new JsonObject();
        bill.addProperty("cnfg_id", meter.id);
        bill.addProperty("bill_cnfg_id", meter.id);
        bill.addProperty("sc_sm_id", apartment.block.society.id);
        bill.addProperty("config_group", "METER");
        bill.addProperty("config_key", "ELECTRICITY");
        bill.addProperty("display_name", "Electricity meter");
        bill.addProperty("name", "Electricity");
        bill.addProperty("sc_res_block", apartment.block.name);
        bill.addProperty("sc_res_flat", apartment.name);
        bill.addProperty("sc_res_id", apartment.id);
        bill.addProperty("sc_nb_res_id", apartment.id);
        bill.addProperty("sc_unit_id", apartment.id);
        bill.addProperty("sc_unit_meter_no", meter.number);
        bill.addProperty("meter_type", "SINGLE_SOURCE");
        bill.addProperty("sc_society_customer_id", meter.customerId);
        bill.addProperty("si_config_value", "1");
        bill.addProperty("meter_recharge_active", 1);
        bill.addProperty("si_config_type", "PREPAID");
        bill.addProperty("show_bill_type", "1");
        bill.addProperty("pay_button_status", "1");
        bill.addProperty("pay_status_msg", "");
        bill.addProperty("generateBill_using_AbCode", 0);
        bill.addProperty("show_AbCode_paymentPage", 0);
        bill.addProperty("amt_multipleof", "10");
        bill.addProperty("max_amount", "10000");
        bill.addProperty("min_amount", "100");
        bill.addProperty("mci_id", meter.id);
        bill.addProperty("power_source", "GRID");
        JsonObject reading = new JsonObject();
        reading.addProperty("showCurrentBalance", 1);
        reading.addProperty("currentBalance", String.format(java.util.Locale.ROOT, "%.2f", meter.balance));
        reading.addProperty("showLastRecharge", 0);
        reading.addProperty("readingType", " kWh");
        reading.addProperty("gridReading", "0");
        reading.addProperty("dgReading", "0");
        reading.addProperty("dailyConsumptionStat", "");
        reading.addProperty("dailyConsumption", "0");
        reading.addProperty("headingTitle", "Live reading");
        JsonObject check = new JsonObject();
        check.addProperty("com_key", meter.id);
        check.addProperty("live_meter_reading", "1");
        check.addProperty("bill_type", "PREPAID");
        check.add("live_reading", reading);
        JsonObject entry = new JsonObject();
        entry.add("bill", bill);
        entry.add("liveMeterCheck", check);
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject data = new JsonObject();
        data.add("data", list);
        return StubServer.ok(data);
    }

    /** RazorPayInitiateResponse: an order of the checkout for a recharge of the flat's meter (identifier: its customer id). */
    private JsonObject recharge(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Store.Apartment apartment = store.apartments.get(StubServer.required(call, "apartmentId"));
        if (apartment == null || !user.apartments.containsKey(apartment.id)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        Meter meter = meterOf(apartment);
        if (!meter.customerId.equals(StubServer.required(call, "identifier"))) {
            throw new StubServer.HttpError(404, "Unknown meter");
        }
        double amount;
        try {
            amount = Double.parseDouble(StubServer.required(call, "rechargeAmount"));
        } catch (NumberFormatException e) {
            return StubServer.fail("Enter the amount");
        }
        if (amount < 100 || amount > 10000 || amount % 10 != 0) {
            return StubServer.fail("Recharge 100 to 10000, in tens");
        }
        Transaction transaction = addTransaction(user, apartment, new ArrayList<>(), amount, true, "ONLINE");
        transaction.meter = meter;
        transaction.status = "INITIATED";
        return checkoutOrder(transaction, amount);
    }

    /** RechargeDetails: the recharge a transaction pays for; it fails when its payment does. */
    private static JsonObject recharge(Transaction transaction) {
        boolean failed = "FAILED".equals(transaction.status);
        JsonObject json = new JsonObject();
        json.addProperty("id", transaction.id);
        json.addProperty("type", "PREPAID");
        json.addProperty("identifier", transaction.meter.customerId);
        json.addProperty("utilityType", "ELECTRICITY_METER");
        json.addProperty("utilityServiceProvider", transaction.meter.id);
        json.add("transaction", transaction(transaction));
        json.addProperty("amount", transaction.amount);
        json.addProperty("showTokenNumber", false);
        json.addProperty("rechargeStatus", failed ? "FAILED" : "INITIATE");
        json.addProperty("orderId", "order_" + transaction.id);
        json.addProperty("displayName", "Electricity meter " + transaction.meter.number);
        json.addProperty("lastUpdatedOn", String.valueOf(transaction.date));
        if (failed) {
            JsonObject error = new JsonObject();
            error.addProperty("title", "Payment not completed");
            error.addProperty("message", "The payment was not made, so the meter was not recharged");
            json.add("errorDetails", error);
        }
        return json;
    }

    // ---- the ledger ----

    /**
     * ErpLedgerResponse: one page of the flat's ledger between two dates (MM/dd/yyyy): its invoices as debits; a
     * payment is credited once the society receives it, which no payment here has been.
     */
    private JsonObject ledger(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String apartmentId = StubServer.required(call, "apartmentId");
        if (!user.apartments.containsKey(apartmentId)) {
            throw new StubServer.HttpError(403, "Not a member of this flat");
        }
        java.time.format.DateTimeFormatter asked = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy");
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(StubServer.required(call, "startDate"), asked);
            to = LocalDate.parse(StubServer.required(call, "endDate"), asked);
        } catch (java.time.format.DateTimeParseException e) {
            throw new StubServer.HttpError(400, "Dates are MM/dd/yyyy");
        }
        if (to.isBefore(from)) {
            return StubServer.fail("The end date is before the start date");
        }
        int page = Math.max(1, Integer.parseInt(call.params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(call.params.getOrDefault("size", "20")));
        List<Invoice> entries = new ArrayList<>();
        double balance = 0;
        for (Invoice invoice : invoicesOf(store.apartments.get(apartmentId))) {
            LocalDate billed = java.time.Instant.ofEpochMilli(invoice.billDate).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!billed.isBefore(from) && !billed.isAfter(to)) {
                entries.add(invoice);
                balance += invoice.amount;
            }
        }
        JsonArray rows = new JsonArray();
        for (Invoice invoice : entries.subList(Math.min((page - 1) * size, entries.size()), Math.min(page * size, entries.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("ledger_name", invoice.title);
            row.addProperty("voucher_no", invoice.number);
            row.addProperty("reference_no", invoice.id);
            row.addProperty("tran_date", java.time.Instant.ofEpochMilli(invoice.billDate).atZone(ZoneId.systemDefault()).toLocalDate().toString());
            row.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", invoice.amount));
            row.addProperty("small_narration", invoice.title + " of " + invoice.apartment.name);
            row.addProperty("receipt_no", "");
            row.addProperty("voucher_name", "Invoice");
            row.addProperty("is_url", "false");
            row.addProperty("bill_id", invoice.id);
            row.addProperty("dc", "Dr");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("opening_balance", "0.00");
        data.addProperty("closing_balance", String.format(java.util.Locale.ROOT, "%.2f", balance));
        data.addProperty("voucher_count", String.valueOf(entries.size()));
        data.add("ledger_data", rows);
        return StubServer.ok(data);
    }

    // ---- JSON shapes read by the app's models ----

    private JsonObject invoice(Invoice invoice) {
        JsonObject json = new JsonObject();
        json.addProperty("id", invoice.id);
        json.addProperty("status", true);
        json.addProperty("title", invoice.title);
        json.addProperty("invoiceNumber", invoice.number);
        json.addProperty("amount", invoice.amount);
        json.addProperty("totalAmount", invoice.amount);
        json.addProperty("totalTax", 0);
        json.addProperty("billDate", invoice.billDate);
        json.addProperty("createdOn", invoice.billDate);
        json.addProperty("dueDate", invoice.dueDate);
        json.addProperty("description", invoice.title + " of " + invoice.apartment.name);
        json.addProperty("paymentStatus", invoice.status);
        json.addProperty("invoiceStatus", invoice.status);
        json.addProperty("rebateApplicable", false);
        json.add("society", StubServer.society(invoice.apartment.block.society));
        json.add("apartment", StubServer.apartment(invoice.apartment, null, null));
        return json;
    }

    private static JsonObject transaction(Transaction transaction) {
        String[] status = {transaction.status, transaction.status};
        switch (transaction.status) {
            case "FAILED":
                status[0] = "Failed";
                break;
            case "PENDING_APPROVAL":
                status[0] = "Pending approval";
                break;
            default:
                status[0] = "Initiated";
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", transaction.id);
        json.addProperty("transactionNumber", transaction.number);
        json.addProperty("transactionDate", String.valueOf(transaction.date));
        json.add("paymentStatus", nameValue(status[0], status[1]));
        String modeName = transaction.mode;
        for (String[] mode : MODES) {
            modeName = mode[1].equals(transaction.mode) ? mode[0] : modeName;
        }
        json.add("paymentMode", nameValue(transaction.online ? "Online" : modeName, transaction.mode));
        json.addProperty("paymentGateway", transaction.online ? "RAZORPAY" : null);
        json.addProperty("gatewayReferenceId", transaction.online ? "order_" + transaction.id : transaction.reference);
        json.addProperty("description", transaction.online ? "Paid online" : transaction.comments);
        json.addProperty("amount", transaction.amount);
        json.add("society", StubServer.society(transaction.apartment.block.society));
        json.add("apartment", StubServer.apartment(transaction.apartment, null, null));
        json.addProperty("canViewReceipt", false);
        json.addProperty("onlinePayment", transaction.online);
        return json;
    }

    private static JsonObject nameValue(String value, String enumValue) {
        JsonObject json = new JsonObject();
        json.addProperty("value", value);
        json.addProperty("enumValue", enumValue);
        return json;
    }

    /** The user's flat in the society (the first joined there). */
    private Store.Apartment flatIn(Store.User user, String societyId) throws StubServer.HttpError {
        for (String apartmentId : user.apartments.keySet()) {
            Store.Apartment apartment = store.apartments.get(apartmentId);
            if (apartment != null && apartment.block.society.id.equals(societyId)) {
                return apartment;
            }
        }
        throw new StubServer.HttpError(403, "No flat of yours in this society");
    }
}
