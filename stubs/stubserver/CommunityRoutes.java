// Stands in for the app's helpdesk and community endpoints (tickets and their comments, the notice board), which can't
// be had: keeps the tickets residents raise and the comments on them, the notices posted (to whom) and who read or saved
// each, and answers the lists and details from what was posted; serves the polls tab's page from the polls kept.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The helpdesk of every society: its ticket categories and common areas, the tickets raised and their comments. */
final class CommunityRoutes implements StubServer.Routes {

    private static final Pattern TICKET_GET = Pattern.compile("api/v1/secured/ticket/([^/]+)/get");
    private static final Pattern TICKET_CLOSE = Pattern.compile("api/v1/secured/ticket/([^/]+)/closed");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
            .withZone(ZoneId.of("Asia/Kolkata"));
    /** The helpdesk categories every society offers: name, display name, then its sub-categories as name/display pairs. */
    private static final String[][] CATEGORIES = {
            {"PLUMBING", "Plumbing", "LEAKAGE", "Leakage", "BLOCKAGE", "Blockage"},
            {"ELECTRICAL", "Electrical", "POWER_FAILURE", "Power failure", "WIRING", "Wiring"},
            {"HOUSEKEEPING", "Housekeeping"},
    };
    /** The kinds of notice a committee posts, and to whom (the keys a notice keeps, the words the app shows). */
    private static final String[][] NOTICE_TYPES = {{"GENERAL", "General"}, {"EVENT", "Event"}, {"MAINTENANCE", "Maintenance"}};
    private static final String[][] NOTICE_RECIPIENTS = {{"ALL", "All Residents"}, {"OWNER", "Owners"}, {"TENANT", "Tenants"}};
    /** Whom a poll can be shown to: the key the poll keeps and the words the app shows. */
    private static final String[][] POLL_AUDIENCES = {{"ALL", "All residents"}, {"OWNERS", "Owners"}, {"TENANTS", "Tenants"}};
    /** The common areas of every society a ticket can be raised for: id and name. */
    private static final String[][] AREAS = {{"area-clubhouse", "Clubhouse"}, {"area-parking", "Parking"}, {"area-lobby", "Lobby"}};

    private final Store store;
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Map<String, Notice> notices = new LinkedHashMap<>();

    CommunityRoutes(Store store) {
        this.store = store;
    }

    /** A helpdesk ticket: what the resident raised, where, with which photos and voice notes, and its comments. */
    static final class Ticket {
        final String id;
        final String ticketId;
        final String societyId;
        final Store.User creator;
        final String apartmentId;
        final long createdOn = System.currentTimeMillis();
        String category;
        String subCategory;
        String adminPriority;
        String placeType;
        String placeId;
        String description;
        boolean visibilityAll;
        String preferredDate;
        String state = "OPEN";
        /** The creator's rating and feedback as they closed the ticket. */
        int rating;
        String feedback;
        final List<String> imageUrls = new ArrayList<>();
        final List<String> voiceNotes = new ArrayList<>();
        /** Its videos and documents, as the app sends them: {fileUrl, fileType}. */
        final JsonArray attachments = new JsonArray();
        final List<Comment> comments = new ArrayList<>();

        Ticket(String id, String ticketId, String societyId, Store.User creator, String apartmentId) {
            this.id = id;
            this.ticketId = ticketId;
            this.societyId = societyId;
            this.creator = creator;
            this.apartmentId = apartmentId;
        }
    }

    /** A comment on a ticket, with its photos and voice notes. */
    static final class Comment {
        final String id;
        final Store.User author;
        final String description;
        final long createdOn = System.currentTimeMillis();
        final List<String> imageUrls = new ArrayList<>();
        final List<String> voiceNotes = new ArrayList<>();

        Comment(String id, Store.User author, String description) {
            this.id = id;
            this.author = author;
            this.description = description;
        }
    }

    /** A notice of the society's board, with the users who read it and those who saved it. */
    static final class Notice {
        final String id;
        final String societyId;
        final String subject;
        final String text;
        final String noticeType;
        final String recipient;
        final long createdOn = System.currentTimeMillis();
        final List<String> attachments = new ArrayList<>();
        /** The blocks or flats (ids) the notice went to; both empty when it went to the whole society. */
        final java.util.Set<String> blocks = new java.util.LinkedHashSet<>();
        final java.util.Set<String> apartments = new java.util.LinkedHashSet<>();
        final java.util.Set<String> readBy = new java.util.LinkedHashSet<>();
        final java.util.Set<String> savedBy = new java.util.LinkedHashSet<>();

        Notice(String id, String societyId, String subject, String text, String noticeType, String recipient) {
            this.id = id;
            this.societyId = societyId;
            this.subject = subject;
            this.text = text;
            this.noticeType = noticeType;
            this.recipient = recipient;
        }
    }

    @Override
    public JsonObject route(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        switch (call.path) {
            case "api/v1/secured/ticket/categories":
                return categories();
            case "api/v1/secured/helpdesk/ticket/slots":
                return noVisitSlots();
            case "api/v1/secured/ticket/create":
                return createTicket(call, user);
            case "api/v1/secured/ticket/list":
                return listTickets(call, user);
            case "api/v1/secured/ticket/comment/add":
                return addComment(call, user);
            case "api/v1/secured/notice/add":
                return postNotice(call);
            case "api/v1/notice-board/secured/v3/get":
            case "api/v1/notice-board/secured/details/get":
                return listNotices(call, user);
            case "api/v1/notice-board/secured/mark/read":
                notice(StubServer.required(call, "noticeId")).readBy.add(user.id);
                return StubServer.ok(null);
            case "api/v1/notice-board/secured/save/notice":
                return saveNotice(call, user);
            case "api/v1/notice-board/secured/get/unread-notices/count":
                return unreadNotices(call, user);
            case "api/v1/secured/notice/types":
                return noticeChoices(NOTICE_TYPES);
            case "api/v1/secured/notice/recipient-types":
                return noticeChoices(NOTICE_RECIPIENTS);
            case "api/v1/secured/notice/blocks":
                return noticeBlocks(call);
            case "api/v1/secured/notice/apartments":
                return noticeApartments(call);
            case "api/v1/secured/polls/menu":
                return pollAudiences();
            case "hood-webview/polls":
                return pollsPage(user);
            default:
                Matcher get = TICKET_GET.matcher(call.path);
                if (get.matches()) {
                    return StubServer.ok(ticketJson(ticket(get.group(1)), true));
                }
                Matcher close = TICKET_CLOSE.matcher(call.path);
                if (close.matches()) {
                    return closeTicket(ticket(close.group(1)), call, user);
                }
                return null;
        }
    }

    /** What a test in this package reads: the tickets raised, in order. */
    synchronized List<Ticket> tickets() {
        return new ArrayList<>(tickets.values());
    }

    // ---- helpdesk ----

    private static JsonObject categories() {
        JsonArray categoryList = new JsonArray();
        for (String[] category : CATEGORIES) {
            JsonObject json = new JsonObject();
            json.addProperty("id", "cat-" + category[0].toLowerCase(Locale.ROOT));
            json.addProperty("name", category[0]);
            json.addProperty("displayName", category[1]);
            json.addProperty("type", "COMPLAINT");
            json.addProperty("status", true);
            JsonArray children = new JsonArray();
            for (int i = 2; i + 1 < category.length; i += 2) {
                JsonObject child = new JsonObject();
                child.addProperty("id", "sub-" + category[i].toLowerCase(Locale.ROOT));
                child.addProperty("name", category[i]);
                child.addProperty("displayName", category[i + 1]);
                children.add(child);
            }
            json.add("children", children);
            categoryList.add(json);
        }
        JsonArray areas = new JsonArray();
        for (String[] area : AREAS) {
            areas.add(area(area[0], area[1]));
        }
        JsonArray statusList = new JsonArray();
        for (String state : new String[] {"OPEN", "RESOLVED", "CLOSED"}) {
            JsonObject status = new JsonObject();
            status.addProperty("id", state);
            status.addProperty("name", state);
            statusList.add(status);
        }
        JsonObject data = new JsonObject();
        data.add("statusList", statusList);
        data.add("categoryList", categoryList);
        data.add("areas", areas);
        return StubServer.ok(data);
    }

    /** No society here has configured visit slots for its helpdesk, so none is offered or required. */
    private static JsonObject noVisitSlots() {
        JsonObject data = new JsonObject();
        data.addProperty("slotsAvailable", false);
        data.addProperty("isSlotRequired", false);
        data.add("dates", new JsonArray());
        data.add("timeSlots", new JsonArray());
        return StubServer.ok(data);
    }

    private JsonObject createTicket(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String societyId = StubServer.required(call, "societyId");
        String category = StubServer.required(call, "category");
        String description = StubServer.required(call, "desc");
        if (displayName(category, null) == null) {
            throw new StubServer.HttpError(400, "Unknown category " + category);
        }
        Ticket ticket = newTicket(societyId, user);
        synchronized (ticket) {
            ticket.category = category;
            ticket.subCategory = call.params.get("subCategory");
            ticket.adminPriority = call.params.get("adminPriority");
            ticket.placeType = call.params.get("placeType");
            ticket.placeId = call.params.get("placeId");
            ticket.description = description;
            ticket.visibilityAll = Boolean.parseBoolean(call.params.get("visibilityAll"));
            ticket.preferredDate = call.params.get("preferredDate");
            addUrls(ticket.imageUrls, call.params.get("imageUrl"));
            addUrls(ticket.voiceNotes, call.params.get("voiceNote"));
            String request = call.params.get("createSupportTicketRequestStr");
            if (request != null && !request.isEmpty()) {
                ticket.attachments.addAll(JsonParser.parseString(request).getAsJsonObject().getAsJsonArray("attachmentDetailsList"));
            }
        }
        JsonObject answer = StubServer.ok(null);
        answer.addProperty("msg", "Ticket " + ticket.ticketId + " raised");
        return answer;
    }

    /**
     * The personal list (visibilityAll false) holds the resident's own personal tickets; the community list holds the
     * society's tickets raised for everyone (only the resident's own with createdByMe). state filters by state.
     */
    private JsonObject listTickets(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String societyId = StubServer.required(call, "societyId");
        boolean community = Boolean.parseBoolean(call.params.get("visibilityAll"));
        boolean createdByMe = Boolean.parseBoolean(call.params.get("createdByMe"));
        String state = call.params.get("state");
        int page = Math.max(1, parseInt(call.params.get("page"), 1));
        int pageSize = Math.max(1, parseInt(call.params.get("pageSize"), 10));
        List<Ticket> matching = new ArrayList<>();
        for (Ticket ticket : tickets()) {
            boolean mine = ticket.creator == user;
            if (ticket.societyId.equals(societyId) && ticket.visibilityAll == community && (community ? !createdByMe || mine : mine)
                    && (state == null || state.isEmpty() || state.equalsIgnoreCase(ticket.state))) {
                matching.add(0, ticket);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            rows.add(ticketJson(matching.get(i), false));
        }
        JsonObject data = new JsonObject();
        data.add("tickets", rows);
        data.addProperty("total", matching.size());
        return StubServer.ok(data);
    }

    private JsonObject addComment(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Ticket ticket = ticket(StubServer.required(call, "ticketId"));
        Comment comment;
        synchronized (ticket) {
            comment = new Comment(ticket.id + "-c" + (ticket.comments.size() + 1), user, StubServer.required(call, "desc"));
            addUrls(comment.imageUrls, call.params.get("imageUrl"));
            addUrls(comment.voiceNotes, call.params.get("voiceNote"));
            ticket.comments.add(comment);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", comment.id);
        data.addProperty("supportTickerId", ticket.id);
        data.addProperty("desc", comment.description);
        return StubServer.ok(data);
    }

    /** Its creator closes a resolved ticket, rating the work and (optionally) saying how it went. */
    private JsonObject closeTicket(Ticket ticket, StubServer.Call call, Store.User user) throws StubServer.HttpError {
        synchronized (ticket) {
            if (ticket.creator != user) {
                throw new StubServer.HttpError(403, "Only the person who raised this ticket can close it");
            }
            if (!"RESOLVED".equals(ticket.state)) {
                return StubServer.fail("Only a resolved ticket can be closed");
            }
            ticket.state = "CLOSED";
            ticket.rating = parseInt(StubServer.required(call, "rating"), 0);
            ticket.feedback = call.params.get("feedback");
        }
        return StubServer.ok(null);
    }

    /** A new open ticket of the user in the society, numbered in the order raised. */
    synchronized Ticket newTicket(String societyId, Store.User user) {
        int number = tickets.size() + 1;
        Ticket ticket = new Ticket("t" + number, "HD" + (1000 + number), societyId, user, apartmentOf(user, societyId));
        tickets.put(ticket.id, ticket);
        return ticket;
    }

    // ---- notice board ----

    private JsonObject postNotice(StubServer.Call call) throws StubServer.HttpError {
        Notice notice = addNotice(StubServer.required(call, "societyId"), StubServer.required(call, "subject"),
                StubServer.required(call, "text"), call.params.getOrDefault("noticeType", "GENERAL"),
                call.params.getOrDefault("noticeRecipient", "ALL"));
        String attachment = call.params.get("attachment");
        String audience = call.params.get("audience");
        synchronized (this) {
            if (attachment != null && !attachment.isEmpty()) {
                notice.attachments.addAll(java.util.Arrays.asList(attachment.split(",")));
            }
            if (audience != null && !audience.isEmpty()) {
                JsonObject ids = JsonParser.parseString(audience).getAsJsonObject();
                if (ids.has("blocks")) {
                    ids.getAsJsonArray("blocks").forEach(id -> notice.blocks.add(id.getAsString()));
                }
                if (ids.has("apartments")) {
                    ids.getAsJsonArray("apartments").forEach(id -> notice.apartments.add(id.getAsString()));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", notice.id);
        JsonObject answer = StubServer.ok(data);
        answer.addProperty("msg", "Notice posted");
        return answer;
    }

    /** What a test in this package reads: the notices posted, in order. */
    synchronized List<Notice> notices() {
        return new ArrayList<>(notices.values());
    }

    /** A notice the society's committee posts on its board. */
    synchronized Notice addNotice(String societyId, String subject, String text, String noticeType, String recipient) {
        Notice notice = new Notice("n" + (notices.size() + 1), societyId, subject, text, noticeType, recipient);
        notices.put(notice.id, notice);
        return notice;
    }

    private synchronized Notice notice(String id) throws StubServer.HttpError {
        Notice notice = notices.get(id);
        if (notice == null) {
            throw new StubServer.HttpError(404, "Unknown notice " + id);
        }
        return notice;
    }

    /** The society's notices, newest first; only the unread or only the saved ones when asked; a page of size. */
    private JsonObject listNotices(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String societyId = StubServer.required(call, "societyId");
        boolean unreadOnly = Boolean.parseBoolean(call.params.get("isUnreadNotices"));
        boolean savedOnly = Boolean.parseBoolean(call.params.get("isSavedNotices"));
        String search = call.params.get("search");
        int page = Math.max(1, parseInt(firstOf(call, "page", "pageNum"), 1));
        int size = Math.max(1, parseInt(firstOf(call, "size", "pageSize"), 20));
        List<Notice> matching = new ArrayList<>();
        int unread = 0;
        synchronized (this) {
            for (Notice notice : notices.values()) {
                if (!notice.societyId.equals(societyId) || !sentTo(notice, user)) {
                    continue;
                }
                boolean read = notice.readBy.contains(user.id);
                unread += read ? 0 : 1;
                if ((!unreadOnly || !read) && (!savedOnly || notice.savedBy.contains(user.id))
                        && (search == null || search.isEmpty() || (notice.subject + " " + notice.text).toLowerCase(Locale.ROOT)
                        .contains(search.toLowerCase(Locale.ROOT)))) {
                    matching.add(0, notice);
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            rows.add(noticeJson(matching.get(i), user));
        }
        JsonObject data = new JsonObject();
        data.add("noticeBoardList", rows);
        data.addProperty("totalUnreadNoticesCount", unread);
        data.addProperty("hasSystemNotice", false);
        return StubServer.ok(data);
    }

    /**
     * Whether the notice went to the user: to the whole society, or to one of the user's flats there or its block; and to
     * all residents or to the user's kind of resident of that flat (owner or tenant).
     */
    private boolean sentTo(Notice notice, Store.User user) {
        synchronized (store) {
            for (Map.Entry<String, String> flat : user.apartments.entrySet()) {
                Store.Apartment apartment = store.apartments.get(flat.getKey());
                if (apartment != null && apartment.block.society.id.equals(notice.societyId)
                        && (notice.blocks.isEmpty() && notice.apartments.isEmpty()
                        || notice.blocks.contains(apartment.block.id) || notice.apartments.contains(apartment.id))
                        && ("ALL".equals(notice.recipient) || notice.recipient.equals(flat.getValue()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** NoticeType: a list of choices as the app reads it (its noticeTypeMap, key to shown words). */
    private static JsonObject noticeChoices(String[][] choices) {
        JsonObject map = new JsonObject();
        for (String[] choice : choices) {
            map.addProperty(choice[0], choice[1]);
        }
        JsonObject data = new JsonObject();
        data.add("noticeTypeMap", map);
        return StubServer.ok(data);
    }

    /** PostNoticeBlocksResponse: a page of the society's blocks whose name holds query. */
    private JsonObject noticeBlocks(StubServer.Call call) throws StubServer.HttpError {
        Store.Society society = society(call);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (Store.Block block : society.blocks) {
                JsonObject json = new JsonObject();
                json.addProperty("id", block.id);
                json.addProperty("blockName", block.name);
                rows.add(json);
            }
        }
        return page(call, rows, "blockName");
    }

    /** PostNoticeApartmentResponse: a page of the society's flats whose name holds query. */
    private JsonObject noticeApartments(StubServer.Call call) throws StubServer.HttpError {
        Store.Society society = society(call);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (Store.Block block : society.blocks) {
                for (Store.Apartment apartment : block.apartments) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", apartment.id);
                    json.addProperty("apartmentName", apartment.name);
                    rows.add(json);
                }
            }
        }
        return page(call, rows, "apartmentName");
    }

    private Store.Society society(StubServer.Call call) throws StubServer.HttpError {
        Store.Society society = store.societies.get(StubServer.required(call, "societyId"));
        if (society == null) {
            throw new StubServer.HttpError(404, "Unknown society");
        }
        return society;
    }

    /** The page (pageNo of pageSize) of rows whose name field holds the query, ignoring case. */
    private static JsonObject page(StubServer.Call call, List<JsonObject> rows, String name) {
        String query = call.params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        int page = Math.max(1, parseInt(call.params.get("pageNo"), 1));
        int size = Math.max(1, parseInt(call.params.get("pageSize"), 20));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get(name).getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                matching.add(row);
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            answer.add(matching.get(i));
        }
        return StubServer.ok(answer);
    }

    private JsonObject saveNotice(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        Notice notice = notice(StubServer.required(call, "noticeId"));
        synchronized (this) {
            if (Boolean.parseBoolean(call.params.get("isSave"))) {
                notice.savedBy.add(user.id);
            } else {
                notice.savedBy.remove(user.id);
            }
        }
        return StubServer.ok(null);
    }

    private JsonObject unreadNotices(StubServer.Call call, Store.User user) throws StubServer.HttpError {
        String societyId = StubServer.required(call, "societyId");
        int unread = 0;
        synchronized (this) {
            for (Notice notice : notices.values()) {
                unread += notice.societyId.equals(societyId) && sentTo(notice, user) && !notice.readBy.contains(user.id) ? 1 : 0;
            }
        }
        return StubServer.ok(new com.google.gson.JsonPrimitive(unread));
    }

    private synchronized JsonObject noticeJson(Notice notice, Store.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", notice.id);
        json.addProperty("subject", notice.subject);
        json.addProperty("text", notice.text);
        json.addProperty("noticeType", notice.noticeType);
        json.addProperty("noticeRecipient", notice.recipient);
        json.addProperty("createdOn", notice.createdOn);
        json.addProperty("status", true);
        json.addProperty("isRead", notice.readBy.contains(user.id));
        json.addProperty("save", notice.savedBy.contains(user.id));
        json.addProperty("isAdType", false);
        JsonArray attachments = new JsonArray();
        for (String url : notice.attachments) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("url", url);
            attachments.add(attachment);
        }
        json.add("attachments", attachments);
        return json;
    }

    // ---- polls ----

    /** PollsMenuResponse: whom a new poll can be shown to (key is kept as the poll's applicable_to, value is shown). */
    private static JsonObject pollAudiences() {
        JsonArray audiences = new JsonArray();
        for (String[] audience : POLL_AUDIENCES) {
            JsonObject json = new JsonObject();
            json.addProperty("key", audience[0]);
            json.addProperty("value", audience[1]);
            audiences.add(json);
        }
        return StubServer.ok(audiences);
    }

    /**
     * The polls tab's page: the polls of the user's societies with their options, a button that asks the app for a new
     * poll and, on the user's own polls, one that hands the poll to the app's edit screen (the page bridge
     * AndroidApp.createOrEditPolls, as the app's page script calls it).
     */
    private JsonObject pollsPage(Store.User user) throws StubServer.HttpError {
        if (user == null) {
            throw new StubServer.HttpError(401, "Login required");
        }
        StringBuilder rows = new StringBuilder();
        JsonArray editable = new JsonArray();
        synchronized (store) {
            for (Store.Poll poll : store.polls.values()) {
                if (apartmentOf(user, poll.societyId) == null) {
                    continue;
                }
                synchronized (poll) {
                    rows.append("<div class=\"poll\"><h3>").append(html(poll.title)).append("</h3><p>")
                            .append(html(poll.description)).append("</p><ul>");
                    JsonArray options = JsonParser.parseString(poll.options).getAsJsonArray();
                    for (JsonElement option : options) {
                        rows.append("<li>").append(html(option.getAsJsonObject().get("optionType").getAsString())).append("</li>");
                    }
                    rows.append("</ul>");
                    if (poll.creator == user) {
                        JsonObject json = new JsonObject();
                        json.addProperty("q_id", poll.id);
                        json.addProperty("q_title", poll.title);
                        json.addProperty("description", poll.description);
                        json.addProperty("expire_date", poll.expireDate);
                        json.addProperty("applicable_to", poll.applicableTo);
                        json.addProperty("min_option", poll.minOption);
                        json.addProperty("max_option", poll.maxOption);
                        json.addProperty("is_editable_all", "1");
                        json.add("option_data", options);
                        rows.append("<button onclick=\"AndroidApp.createOrEditPolls(true, JSON.stringify(polls[")
                                .append(editable.size()).append("]))\">Edit</button>");
                        editable.add(json);
                    }
                    rows.append("</div>");
                }
            }
        }
        // Gson writes < and > as escapes, so the polls' text cannot end the script.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Polls</title></head><body>"
                + "<button onclick=\"AndroidApp.createOrEditPolls(false, '{}')\">Create poll</button>" + rows
                + "<script>var polls = " + editable + ";</script></body></html>";
        JsonObject answer = new JsonObject();
        answer.addProperty("_html", page);
        return answer;
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String firstOf(StubServer.Call call, String... keys) {
        for (String key : keys) {
            if (call.params.containsKey(key)) {
                return call.params.get(key);
            }
        }
        return null;
    }

    private synchronized Ticket ticket(String id) throws StubServer.HttpError {
        Ticket ticket = tickets.get(id);
        if (ticket == null) {
            throw new StubServer.HttpError(404, "Unknown ticket " + id);
        }
        return ticket;
    }

    /** A ticket as the list rows (TicketList) and, with its comments, as the details screen (TicketDetails) read it. */
    private JsonObject ticketJson(Ticket ticket, boolean withComments) {
        synchronized (ticket) {
            JsonObject json = new JsonObject();
            json.addProperty("id", ticket.id);
            json.addProperty("ticketId", ticket.ticketId);
            json.addProperty("societyId", ticket.societyId);
            json.addProperty("category", ticket.category);
            json.addProperty("categoryUI", displayName(ticket.category, null));
            if (ticket.subCategory != null) {
                json.addProperty("subCategory", ticket.subCategory);
                json.addProperty("subCategoryUI", displayName(ticket.category, ticket.subCategory));
            }
            json.addProperty("adminPriority", ticket.adminPriority);
            json.addProperty("state", ticket.state);
            json.addProperty("stateUI", capitalized(ticket.state));
            json.addProperty("parentState", ticket.state);
            json.addProperty("parentStateUI", capitalized(ticket.state));
            json.addProperty("placeType", ticket.placeType);
            json.addProperty("desc", ticket.description);
            json.addProperty("createdByString", SHOWN.format(Instant.ofEpochMilli(ticket.createdOn)));
            json.addProperty("visibilityAll", ticket.visibilityAll);
            json.addProperty("admin", false);
            json.addProperty("mc", false);
            json.addProperty("rating", ticket.rating);
            json.addProperty("commentsCount", ticket.comments.size());
            json.addProperty("createdByPersonName", ticket.creator.name);
            if (ticket.preferredDate != null && !ticket.preferredDate.isEmpty()) {
                json.addProperty("preferredDate", ticket.preferredDate);
            }
            if ("APARTMENT".equalsIgnoreCase(ticket.placeType)) {
                json.add("apartment", apartment(ticket.placeId));
            } else {
                for (String[] area : AREAS) {
                    if (area[0].equals(ticket.placeId)) {
                        json.add("area", area(area[0], area[1]));
                    }
                }
            }
            json.add("createdByResidentList", residents(ticket.creator, ticket.apartmentId));
            json.add("imageUrlList", strings(ticket.imageUrls));
            json.add("voiceNoteList", strings(ticket.voiceNotes));
            json.add("attachmentDetailsList", ticket.attachments.deepCopy());
            if (withComments) {
                JsonArray comments = new JsonArray();
                for (Comment comment : ticket.comments) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", comment.id);
                    item.addProperty("supportTickerId", ticket.id);
                    item.addProperty("desc", comment.description);
                    item.addProperty("createdByString", SHOWN.format(Instant.ofEpochMilli(comment.createdOn)));
                    item.addProperty("commentType", "COMMENT");
                    item.addProperty("admin", false);
                    item.addProperty("mc", false);
                    item.add("createdByResidentList", residents(comment.author, apartmentOf(comment.author, ticket.societyId)));
                    item.add("imageUrlList", strings(comment.imageUrls));
                    item.add("voiceNoteList", strings(comment.voiceNotes));
                    comments.add(item);
                }
                json.add("comments", comments);
                json.add("commentsWithAudit", comments);
            }
            return json;
        }
    }

    private JsonArray residents(Store.User user, String apartmentId) {
        JsonObject person = new JsonObject();
        person.addProperty("id", user.id);
        person.addProperty("name", user.name);
        person.addProperty("phone", user.phone);
        JsonObject resident = new JsonObject();
        resident.add("person", person);
        resident.add("apartment", apartment(apartmentId));
        JsonArray list = new JsonArray();
        list.add(resident);
        return list;
    }

    private JsonObject apartment(String apartmentId) {
        Store.Apartment apartment = apartmentId == null ? null : store.apartments.get(apartmentId);
        JsonObject json = new JsonObject();
        json.addProperty("id", apartmentId);
        json.addProperty("name", apartment == null ? "" : apartment.name);
        if (apartment != null) {
            json.addProperty("buildingName", apartment.block.name);
        }
        return json;
    }

    private static JsonObject area(String id, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("areaType", "AREA");
        json.addProperty("areaTypeUI", "Common area");
        return json;
    }

    /** The first flat the user joined in the society, or null. */
    String apartmentOf(Store.User user, String societyId) {
        synchronized (store) {
            for (String apartmentId : user.apartments.keySet()) {
                Store.Apartment apartment = store.apartments.get(apartmentId);
                if (apartment != null && apartment.block.society.id.equals(societyId)) {
                    return apartmentId;
                }
            }
        }
        return null;
    }

    /** The display name of a category (subCategory null) or of one of its sub-categories; null when unknown. */
    private static String displayName(String category, String subCategory) {
        for (String[] known : CATEGORIES) {
            if (known[0].equals(category)) {
                if (subCategory == null) {
                    return known[1];
                }
                for (int i = 2; i + 1 < known.length; i += 2) {
                    if (known[i].equals(subCategory)) {
                        return known[i + 1];
                    }
                }
            }
        }
        return null;
    }

    /** The URLs of a JSON array text (as the app sends imageUrl and voiceNote), added to into. */
    private static void addUrls(List<String> into, String jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return;
        }
        for (JsonElement url : JsonParser.parseString(jsonArray).getAsJsonArray()) {
            if (!url.isJsonNull()) {
                into.add(url.getAsString());
            }
        }
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static String capitalized(String state) {
        return state.charAt(0) + state.substring(1).toLowerCase(Locale.ROOT);
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
