/*
 * Part of the stand-in for the app's web service (WebService/ApiClient.BASE_URL, "ServiceForApp.svc"),
 * test scope only, written from the app's callers (WebService/ApiInterface, Model/ResponseModel).
 * Holds the state (stock, users, sessions, carts, holds, orders, offers, saved searches, notifications,
 * photos, exported files, outbox) loaded from stubs/server-data, and answers every endpoint from it.
 */
package com.selnemex.vaibhavgems.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class StandInService {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
    private static final String[] LOGIN_KEYS = {"Code", "Msg", "TOKEN", "USER_ID", "USER_NAME", "USER_TYPE", "FIRST_NAME", "LAST_NAME",
            "DISPLAY_NAME", "EMAIL_ID", "BUY_ALLOW", "BID_ALLOW", "QUOT_ALLOW", "HOLD_DURATION", "HOLD_TYPE", "IS_KYC", "SELLER_EMAIL_ID",
            "SELLER_DISPLAY_NAME", "SELLER_PHONE_NO", "SELLER_SKYPE_ID", "KEY_FILE_PATH", "KEY_FILE_NAME", "STATUS", "PARTY_SEQ",
            "PRICE_CHANGE_ALLOW", "USER_PRICE_CHANGE_ALLOWED", "RAPNET_DEL_ALLOW"};
    private static final String[] NOTE_KEYS = {"SEQ_NO", "TITLE", "MSG_TEXT", "DATE", "IMAGE_LINK", "READ_TIME", "REDIRECT_PAGE_NAME",
            "PACKET_LIST", "SEARCH_CRITERIA"};

    private static final class User {
        final Map<String, String> f;
        final Set<String> cart = new LinkedHashSet<>();
        final Map<String, String> offers = new LinkedHashMap<>();
        final List<Map<String, String>> bought = new ArrayList<>();

        User(Map<String, String> f) {
            this.f = f;
        }

        String id() {
            return f.get("USER_ID");
        }
    }

    final String host;
    final List<Map<String, String>> outbox = new ArrayList<>();
    /** Served path (/files/..., /photos/...) -> content. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Map<String, String>> stock = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> criteria, defaults;
    private final List<Map<String, String>> sellers, countries, parties, customers, statuses, banners;
    private final List<Map<String, String>> searches = new ArrayList<>(), notes = new ArrayList<>();
    private final StockQuery query;
    private final String minVersion;
    private int seq = 100, orderNo = 1000;

    StandInService(File dir, String host) throws IOException {
        this.host = host;
        JsonObject lists = read(dir, "lists.json").getAsJsonObject();
        criteria = strings(lists.getAsJsonObject("criteria"));
        sellers = table(lists, "sellers");
        countries = table(lists, "countries");
        parties = table(lists, "parties");
        customers = table(lists, "customers");
        statuses = table(lists, "statuses");
        banners = table(lists, "banners");
        minVersion = lists.get("minVersion").getAsString();
        query = new StockQuery(criteria);
        JsonObject data = read(dir, "stock.json").getAsJsonObject();
        for (JsonElement r : data.getAsJsonArray("rows")) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < r.getAsJsonArray().size(); i++) {
                row.put(data.getAsJsonArray("columns").get(i).getAsString(), r.getAsJsonArray().get(i).getAsString());
            }
            stock.put(row.get("PACKET_NO").toUpperCase(), row);
        }
        JsonObject userData = read(dir, "users.json").getAsJsonObject();
        defaults = strings(userData.getAsJsonObject("defaults"));
        for (JsonElement e : userData.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(strings(o));
            users.add(u);
            u.cart.addAll(packets(u.f.remove("CART")));
            for (String offer : StockQuery.split(u.f.remove("OFFERS"), ",")) u.offers.put(offer.split(":")[0], offer.split(":")[1]);
            for (JsonElement order : o.has("ORDERS") ? o.getAsJsonArray("ORDERS") : new JsonArray()) {
                Map<String, String> m = strings(order.getAsJsonObject());
                orderNo = Math.max(orderNo, Integer.parseInt(m.get("ORDER_NO")));
                buy(u, packets(m.get("PACKETS")), m.get("ORDER_NO"), m.get("TRANS_DATE"), 0);
            }
            for (JsonElement search : o.has("SEARCHES") ? o.getAsJsonArray("SEARCHES") : new JsonArray()) {
                Map<String, String> m = strings(search.getAsJsonObject());
                m.put("USER_ID", u.id());
                m.put("SEQ_NO", next());
                searches.add(m);
            }
        }
        for (JsonElement e : read(dir, "notifications.json").getAsJsonArray()) {
            Map<String, String> m = strings(e.getAsJsonObject());
            m.put("SEQ_NO", next());
            notes.add(m);
        }
    }

    //region helpers
    private JsonElement read(File dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{HOST}", "http://" + host));
    }

    private static Map<String, String> strings(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    private static List<Map<String, String>> table(JsonObject o, String name) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(name)) out.add(strings(e.getAsJsonObject()));
        return out;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : keys) m.put(k, r.getOrDefault(k, ""));
            out.add(m);
        }
        return out;
    }

    private static List<String> packets(String list) {
        List<String> out = new ArrayList<>();
        for (String p : StockQuery.split(list, "[,\\s]+")) out.add(p.toUpperCase());
        return out;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static String f2(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** Sets the discount and keeps NET_RATE = RATE x (1 + DISC_PER/100) and NET_VALUE = NET_RATE x CTS. */
    private static void setDisc(Map<String, String> row, double disc) {
        double netRate = Double.parseDouble(f2(Double.parseDouble(row.get("RATE")) * (1 + disc / 100)));
        row.put("DISC_PER", f2(disc));
        row.put("NET_RATE", f2(netRate));
        row.put("NET_VALUE", f2(netRate * Double.parseDouble(row.get("CTS"))));
    }

    /** The row as the app sees it: without the stand-in's own "_" fields. */
    private static Map<String, String> visible(Map<String, String> row) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : row.entrySet()) if (!e.getKey().startsWith("_")) m.put(e.getKey(), e.getValue());
        return m;
    }

    private Map<String, String> available(String packet) {
        Map<String, String> s = stock.get(packet);
        return s == null || s.containsKey("_SOLD") ? null : s;
    }

    /** On hold or memo with somebody else. */
    private static boolean takenByOther(Map<String, String> s, User u) {
        return (s.get("STAGE").equals("H") || s.get("STAGE").equals("M")) && !s.get("MEMO_SALESMAN_CODE").equals(u.id());
    }

    private static void release(Map<String, String> s) {
        s.put("STAGE", "A");
        s.put("MEMO_SALESMAN_CODE", "");
        s.put("MEMO_SALESMAN", "");
        s.put("NICKNAME", "");
        s.keySet().removeAll(Arrays.asList("_HOLD_UNTIL", "_HOLD_PARTY", "_HOLD_COMMENT"));
    }

    private static void relist(Map<String, String> s) {
        s.put("INT_STAGE", s.remove("_INT_STAGE"));
        s.remove("_RAP_UNTIL");
    }

    /** Ends holds and RapNet removals whose time is up. */
    private void sweep() {
        long now = System.currentTimeMillis();
        for (Map<String, String> s : stock.values()) {
            if (s.containsKey("_HOLD_UNTIL") && Long.parseLong(s.get("_HOLD_UNTIL")) < now) release(s);
            if (s.containsKey("_RAP_UNTIL") && Long.parseLong(s.get("_RAP_UNTIL")) < now) relist(s);
        }
    }

    private void notify(User u, String title, String text, String page, List<String> packetList) {
        Map<String, String> n = new LinkedHashMap<>();
        n.put("USER_ID", u.id());
        n.put("SEQ_NO", next());
        n.put("TITLE", title);
        n.put("MSG_TEXT", text);
        n.put("DATE", now());
        n.put("IMAGE_LINK", "http://" + host + "/media/notify-" + page.toLowerCase() + ".png");
        n.put("READ_TIME", "");
        n.put("REDIRECT_PAGE_NAME", page);
        n.put("PACKET_LIST", String.join(",", packetList));
        n.put("SEARCH_CRITERIA", "");
        notes.add(n);
    }

    private void mail(String to, String subject, String body) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("TO", to);
        m.put("SUBJECT", subject);
        m.put("BODY", body);
        m.put("DATE", now());
        outbox.add(m);
    }

    private User byEmailOrName(String name) {
        for (User u : users) if (u.f.get("EMAIL_ID").equalsIgnoreCase(name) || u.f.get("USER_NAME").equalsIgnoreCase(name)) return u;
        return null;
    }

    private Map<String, String> find(List<Map<String, String>> table, String key, String value) {
        for (Map<String, String> m : table) if (m.get(key).equals(value)) return m;
        return null;
    }
    //endregion

    /** Whether the dotted version a is older than b (an app older than minVersion must update). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (m != n) return m < n;
        }
        return false;
    }

    /** Reply key of an endpoint: "<Name>Result", as ResponseModel reads it. */
    static String resultKey(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1).replace("ForNotify", "") + "Result";
    }

    /** Answers one call (parameter names upper-case). Returns NOT_FOUND for a name the service does not have. */
    synchronized Object call(String name, Map<String, String> p) throws IOException {
        sweep();
        User u = sessions.get(p.getOrDefault("TOKEN", ""));
        String type = null;
        switch (name) {
            case "appversion": return obj("isforceUpdat", older(p.getOrDefault("VERSION", ""), minVersion) ? "1" : "0", "isguestlogin", "0");
            case "GetStoneStatus": return statuses;
            case "GetSellerList": return pick(sellers, "ID", "NAME");
            case "GetCountryList": return countries;
            case "GetBannerData": return banners;
            case "GetCustListData": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> c : customers) if (c.get("SELLER_ID").equals(p.get("USERID"))) mine.add(c);
                return pick(mine, "SEQ_NO", "NAME", "COMP_NAME", "EMAIL_ID");
            }
            case "GetPartyListNew": {
                if (u == null) return Collections.emptyList();
                if (u.f.get("USER_TYPE").toUpperCase().startsWith("SALES")) return parties;
                Map<String, String> own = find(parties, "SEQ_NO", u.f.get("PARTY_SEQ"));
                return own == null ? Collections.emptyList() : Collections.singletonList(own);
            }
            case "SearchCriteria": return u == null ? Collections.emptyList() : Collections.singletonList(criteria);
            case "Login": return Collections.singletonList(login(p));
            case "Logout": sessions.remove(p.getOrDefault("TOKEN", "")); return "SUCCESS";
            case "Registration": return register(p);
            case "ForgetPassword": return forgetPassword(p.getOrDefault("EMAILID", ""));
            case "ChangePassword": return changePassword(u, p);
            case "DashBoard": return Collections.singletonList(dashboard(u));
            case "GetStockCount": return obj("TOTAL_COUNT", u == null ? "0" : String.valueOf(rows(u, "FULL", p).size()));
            case "GetFullStock": type = p.getOrDefault("STOCK_TYPE", "FULL"); break;
            case "GetNewArivalStock": type = "NEW"; break;
            case "GetUpCommingStock": type = "UPCOM"; break;
            case "GetPriceRevisedStock": type = "REVISE"; break;
            case "GetExclusiveStoneStock": type = "EXCLUSIVE"; break;
            case "GetCartStock": type = "CART"; break;
            case "GetHoldStock": type = "HOLD"; break;
            case "GetOfferStock": type = "OFFER"; break;
            case "GetConfirmStock": type = "BUY"; break;
            case "SmartSearch":
                return page(u == null ? null : query.smart(rows(u, "FULL", Collections.emptyMap()), p.get("MSG")), p);
            case "GetCartStockForNotify":
            case "GetHoldStockForNotify":
            case "GetOfferStockForNotify": {
                Map<String, String> filter = Collections.singletonMap("PACKET_NO", p.getOrDefault("PACKETLIST", ""));
                return page(u == null ? null : rows(u, name.substring(3, name.indexOf("Stock")), filter), filter);
            }
            case "GetSaveSearch": return savedList(u, "SEARCH");
            case "GetDemandSaveSearch": return savedList(u, "DEMAND");
            case "SaveSearch": return save(u, "SEARCH", p);
            case "SaveDemand": return save(u, "DEMAND", p);
            case "UpdateDemandAndSaveSearch":
            case "DeleteDemandAndSaveSearch": {
                Map<String, String> s = u == null ? null : find(searches, "SEQ_NO", p.getOrDefault("SEQNO", ""));
                if (s == null || !s.get("USER_ID").equals(u.id())) return "FAIL";
                if (name.startsWith("Delete")) searches.remove(s);
                else { s.put("SEARCH_NAME", p.getOrDefault("NAME", "")); s.put("SEARCH_CRITERIA", p.getOrDefault("CRITERIA", "")); }
                return "SUCCESS";
            }
            case "ManageCartStone": return cart(u, p);
            case "HoldStone":
            case "HoldStoneNew": return hold(u, p);
            case "UnHoldStone": return unhold(u, p);
            case "ConfirmStone":
            case "ConfirmStoneNew": return confirm(u, p);
            case "AddOfferStone": return offer(u, p);
            case "PriceChange": return priceChange(u, p);
            case "RapnetDelStone":
            case "DeleteRapPolicy": return rapnet(u, p, name.equals("RapnetDelStone"));
            case "ExcelToExports":
            case "ExcelToExportsNew": return export(u, p);
            case "GetEditProfile": return u == null ? null : profile(u);
            case "EditProfile": return editProfile(u, p);
            case "GetUserPhotoData":
                return u == null ? null : obj("PHOTO_LINK", u.f.getOrDefault("PHOTO_LINK", ""), "PHOTO_NAME", u.f.getOrDefault("PHOTO_NAME", ""),
                        "SEQ_NO", u.f.getOrDefault("PHOTO_SEQ", ""));
            case "ManageUploadPhoto": return uploadPhoto(u, p);
            case "GetNotification": return notifications(u, p);
            case "UpdateReadNotification":
            case "UpdateReadNotificationNew": return markRead(u, p.getOrDefault("SEQNO", ""));
            default: return NOT_FOUND;
        }
        return page(u == null ? null : rows(u, type, p), p);
    }

    static final Object NOT_FOUND = new Object();

    //region account
    private Map<String, String> login(Map<String, String> p) {
        User u = byEmailOrName(p.getOrDefault("USER", ""));
        Map<String, String> m = new LinkedHashMap<>();
        boolean ok = u != null && u.f.get("PASSWORD").equals(p.getOrDefault("PASS", ""));
        for (String k : LOGIN_KEYS) m.put(k, ok ? u.f.getOrDefault(k, "") : "");
        m.put("Code", ok ? "1" : "0");
        m.put("Msg", ok ? "Login successful" : "Invalid user name or password");
        if (ok) {
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, u);
            u.f.put("DEVICE_ID", p.getOrDefault("DEVICEID", ""));
            u.f.put("LAST_LOGIN_DATE", now());
            m.put("TOKEN", token);
            m.put("KEY_FILE_PATH", u.f.getOrDefault("PHOTO_LINK", ""));
            m.put("KEY_FILE_NAME", u.f.getOrDefault("PHOTO_NAME", ""));
            Map<String, String> seller = find(sellers, "ID", u.f.getOrDefault("SELLER_ID", ""));
            seller = seller != null ? seller : sellers.get(0);
            m.put("SELLER_EMAIL_ID", seller.get("EMAIL_ID"));
            m.put("SELLER_DISPLAY_NAME", seller.get("NAME"));
            m.put("SELLER_PHONE_NO", seller.get("PHONE_NO"));
            m.put("SELLER_SKYPE_ID", seller.get("SKYPE_ID"));
        }
        return m;
    }

    private static Map<String, Object> code(boolean ok, String msg) {
        return obj("Code", ok ? "1" : "0", "Msg", msg);
    }

    private Object register(Map<String, String> p) {
        String email = p.getOrDefault("EMAILID", "").trim();
        if (!email.contains("@") || p.getOrDefault("PASSWORD", "").isEmpty()) return code(false, "E-mail and password are required");
        if (byEmailOrName(email) != null) return code(false, "This e-mail is already registered");
        Map<String, String> f = new LinkedHashMap<>(defaults);
        int id = 0;
        for (User other : users) id = Math.max(id, Integer.parseInt(other.id()));
        String first = p.getOrDefault("FIRSTNAME", ""), last = p.getOrDefault("LASTNAME", "");
        Map<String, String> party = new LinkedHashMap<>();
        party.put("SEQ_NO", String.valueOf(500 + parties.size() + 1));
        party.put("PARTY_NAME", (first + " " + last).trim());
        parties.add(party);
        f.put("USER_ID", String.valueOf(id + 1));
        f.put("USER_NAME", email);
        f.put("PASSWORD", p.get("PASSWORD"));
        f.put("FIRST_NAME", first);
        f.put("LAST_NAME", last);
        f.put("DISPLAY_NAME", party.get("PARTY_NAME"));
        f.put("EMAIL_ID", email);
        f.put("MOBILE_NO", p.getOrDefault("PHONENO", ""));
        f.put("COUNTRY_SEQ", p.getOrDefault("COUNTRYSEQ", ""));
        f.put("SELLER_ID", p.getOrDefault("SELLERID", ""));
        f.put("PARTY_SEQ", party.get("SEQ_NO"));
        f.put("ACTIVATE_DATE", now());
        users.add(new User(f));
        return code(true, "Registered successfully. You can log in now.");
    }

    private Object forgetPassword(String email) {
        User u = byEmailOrName(email);
        if (u == null || email.isEmpty()) return code(false, "This e-mail is not registered");
        String password = UUID.randomUUID().toString().substring(0, 8);
        u.f.put("PASSWORD", password);
        mail(u.f.get("EMAIL_ID"), "Your new password", "Dear " + u.f.get("DISPLAY_NAME") + ",\nyour new password is: " + password);
        return code(true, "A new password has been sent to " + u.f.get("EMAIL_ID"));
    }

    private Object changePassword(User u, Map<String, String> p) {
        if (u == null) return code(false, "Session expired, please log in again");
        if (!u.f.get("PASSWORD").equals(p.getOrDefault("OLDPASSWORD", ""))) return code(false, "Old password is incorrect");
        if (p.getOrDefault("NEWPASSWORD", "").isEmpty()) return code(false, "New password is required");
        u.f.put("PASSWORD", p.get("NEWPASSWORD"));
        return code(true, "Password changed successfully");
    }

    private Map<String, String> dashboard(User u) {
        Map<String, String> m = new LinkedHashMap<>();
        String[][] counts = {{"TOTAL_SEARCH_INVENTORY", "FULL"}, {"TOTAL_NEW_ARRIVAL", "NEW"}, {"TOTAL_REVISE_PRICE_LIST", "REVISE"},
                {"TOTAL_UPCOMING_LIST", "UPCOM"}, {"TOTAL_EXCLUSIVE_LIST", "EXCLUSIVE"}, {"TOTAL_HOLD_LIST", "HOLD"},
                {"TOTAL_NEW_OFFERS", "OFFER"}, {"TOTAL_CART_LIST", "CART"}, {"TOTAL_BUY_LIST", "BUY"}};
        m.put("MSG", u == null ? "Session expired, please log in again" : "SUCCESS");
        m.put("CUSTOMER_NAME", u == null ? "" : u.f.get("DISPLAY_NAME"));
        for (String[] c : counts) m.put(c[0], u == null ? "" : String.valueOf(rows(u, c[1], Collections.emptyMap()).size()));
        int unread = 0;
        for (Map<String, String> n : notes) if (u != null && n.get("USER_ID").equals(u.id()) && n.get("READ_TIME").isEmpty()) unread++;
        m.put("TOTAL_NOTIFY_LIST", u == null ? "" : String.valueOf(unread));
        m.put("TOTAL_WATCH_LIST", u == null ? "" : "0");
        m.put("ACTIVATE_DATE", u == null ? "" : u.f.getOrDefault("ACTIVATE_DATE", ""));
        m.put("LAST_LOGIN_DATE", u == null ? "" : u.f.getOrDefault("LAST_LOGIN_DATE", ""));
        return m;
    }

    private Map<String, Object> profile(User u) {
        Map<String, String> country = find(countries, "SEQ_NO", u.f.getOrDefault("COUNTRY_SEQ", ""));
        return obj("FIRST_NAME", u.f.get("FIRST_NAME"), "LAST_NAME", u.f.get("LAST_NAME"), "EMAIL_ID", u.f.get("EMAIL_ID"),
                "MOBILE_NO", u.f.getOrDefault("MOBILE_NO", ""), "PHONE_NO", u.f.getOrDefault("PHONE_NO", ""),
                "COUNTRY", country == null ? "" : country.get("NAME"), "SEQ_NO", country == null ? "" : country.get("SEQ_NO"),
                "COMP_NAME", u.f.getOrDefault("COMP_NAME", ""), "ADDRESS", u.f.getOrDefault("ADDRESS", ""), "CITY", u.f.getOrDefault("CITY", ""),
                "PIN_CODE", u.f.getOrDefault("PIN_CODE", ""), "TOKEN", "");
    }

    private Object editProfile(User u, Map<String, String> p) {
        if (u == null) return "FAIL";
        String[][] fields = {{"FIRST_NAME", "FIRST_NAME"}, {"LAST_NAME", "LAST_NAME"}, {"EMAIL_ID", "EMAIL_ID"}, {"MOBILE_NO", "MOBILE_NO"},
                {"COUNTRY", "COUNTRY_SEQ"}};
        for (String[] f : fields) if (p.containsKey(f[0])) u.f.put(f[1], p.get(f[0]));
        u.f.put("DISPLAY_NAME", (u.f.get("FIRST_NAME") + " " + u.f.get("LAST_NAME")).trim());
        return "SUCCESS";
    }

    private Object uploadPhoto(User u, Map<String, String> p) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(p.getOrDefault("INPUTBASEIMG", "").replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (u == null || image.length == 0) return "FAIL";
        String path = "/photos/" + u.id() + "-" + next() + ".png";
        files.put(path, image);
        u.f.put("PHOTO_LINK", "http://" + host + path);
        u.f.put("PHOTO_NAME", p.getOrDefault("FILENAME", ""));
        if (!u.f.containsKey("PHOTO_SEQ") || "INSERT".equalsIgnoreCase(p.get("TYPE"))) u.f.put("PHOTO_SEQ", next());
        return "SUCCESS";
    }
    //endregion

    //region stock lists
    /** One user's list of a STOCK_TYPE, filtered by the criteria keys in p and sorted by SORT. */
    private List<Map<String, String>> rows(User u, String type, Map<String, String> p) {
        List<Map<String, String>> out = new ArrayList<>();
        type = type.toUpperCase();
        if (type.equals("BUY")) out.addAll(u.bought);
        else if (type.equals("CART")) {
            for (String packet : u.cart) if (available(packet) != null) out.add(available(packet));
        } else if (type.equals("OFFER")) {
            for (Map.Entry<String, String> e : u.offers.entrySet()) {
                if (available(e.getKey()) == null) continue;
                Map<String, String> row = new LinkedHashMap<>(available(e.getKey()));
                Map<String, String> offered = new HashMap<>(row);
                setDisc(offered, Double.parseDouble(e.getValue()));
                row.put("OFFER_DISC_PER", offered.get("DISC_PER"));
                row.put("OFFER_NET_RATE", offered.get("NET_RATE"));
                row.put("OFFER_NET_VALUE", offered.get("NET_VALUE"));
                out.add(row);
            }
        } else {
            for (Map<String, String> s : stock.values()) {
                if (s.containsKey("_SOLD")) continue;
                boolean in = type.isEmpty() || type.equals("FULL")
                        || type.equals("HOLD") && s.get("STAGE").equals("H") && s.get("MEMO_SALESMAN_CODE").equals(u.id())
                        || Arrays.asList("NEW", "UPCOM", "REVISE", "EXCLUSIVE").contains(type) && StockQuery.split(s.get("_LISTS"), ",").contains(type);
                if (in) out.add(s);
            }
        }
        out.removeIf(r -> !query.matches(r, p));
        if (!type.equals("BUY")) query.sort(out, p.getOrDefault("SORT", ""));
        return out;
    }

    /** Rows START..END (1-based, inclusive) with TOTAL_COUNT = all matches; no user gives an empty page. */
    private static Map<String, Object> page(List<Map<String, String>> rows, Map<String, String> p) {
        List<Map<String, String>> data = new ArrayList<>();
        if (rows == null) return obj("DATA", data, "TOTAL_COUNT", "0");
        Double start = StockQuery.num(p.get("START")), end = StockQuery.num(p.get("END"));
        int from = start == null ? 1 : Math.max(1, start.intValue()), to = end == null ? rows.size() : Math.min(rows.size(), end.intValue());
        for (int i = from; i <= to; i++) data.add(visible(rows.get(i - 1)));
        return obj("DATA", data, "TOTAL_COUNT", String.valueOf(rows.size()));
    }
    //endregion

    //region stone actions
    private Object cart(User u, Map<String, String> p) {
        String type = p.getOrDefault("TYPE", "").toUpperCase();
        if (u == null || !type.equals("ADD") && !type.equals("REMOVE")) return "FAIL";
        int done = 0;
        for (String packet : packets(p.get("PACKETNOLIST"))) {
            if (type.equals("REMOVE")) done += u.cart.remove(packet) || stock.containsKey(packet) ? 1 : 0;
            else if (available(packet) != null) { u.cart.add(packet); done++; }
        }
        return done > 0 ? "SUCCESS" : "Stone not available";
    }

    private Object hold(User u, Map<String, String> p) {
        Double hours = StockQuery.num(p.get("HOLDDURATION"));
        boolean ok = u != null && hours != null && hours > 0 && hours <= Double.parseDouble(u.f.get("HOLD_DURATION"));
        List<String> held = new ArrayList<>(), refused = new ArrayList<>();
        for (String packet : packets(p.get("PACKETNOLIST"))) {
            Map<String, String> s = available(packet);
            if (!ok || s == null || takenByOther(s, u)) { refused.add(packet); continue; }
            s.put("STAGE", "H");
            s.put("MEMO_SALESMAN_CODE", u.id());
            s.put("MEMO_SALESMAN", u.f.get("USER_NAME"));
            s.put("NICKNAME", u.f.get("FIRST_NAME"));
            s.put("_HOLD_UNTIL", String.valueOf(System.currentTimeMillis() + Math.round(hours * 3600_000)));
            s.put("_HOLD_PARTY", p.getOrDefault("PARTYSEQ", p.getOrDefault("CUSTSEQ", "")));
            s.put("_HOLD_COMMENT", p.getOrDefault("COMMENT", ""));
            held.add(packet);
        }
        String msg = held.isEmpty() ? "" : held.size() + " stone(s) put on hold for " + p.get("HOLDDURATION") + " hour(s)"
                + (refused.isEmpty() ? "" : "; not available: " + String.join(",", refused));
        if (!held.isEmpty()) notify(u, "Hold placed", String.join(", ", held) + " on hold for " + p.get("HOLDDURATION") + " hour(s).", "HOLDLIST", held);
        return obj("HOLDED", String.join(",", held), "HOLD", String.join(",", refused), "MSG", msg);
    }

    private Object unhold(User u, Map<String, String> p) {
        if (u == null) return "FAIL";
        int done = 0;
        for (String packet : packets(p.get("PACKETNOLIST"))) {
            Map<String, String> s = available(packet);
            if (s != null && s.get("STAGE").equals("H") && (s.get("MEMO_SALESMAN_CODE").equals(u.id()) || u.f.get("USER_TYPE").toUpperCase().startsWith("SALES"))) {
                release(s);
                done++;
            }
        }
        return done > 0 ? "SUCCESS" : "Stone(s) are not on hold by you";
    }

    /** Moves stones into an order of u: sold, out of every cart and offer list, copied (with the order's discount shift) into BUY. */
    private void buy(User u, List<String> packetList, String order, String date, double shift) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String packet : packetList) {
            Map<String, String> s = stock.get(packet);
            if (s.get("STAGE").equals("H")) release(s);
            s.put("_SOLD", u.id());
            Map<String, String> row = visible(s);
            if (shift != 0 && StockQuery.num(row.get("DISC_PER")) != null) setDisc(row, Double.parseDouble(row.get("DISC_PER")) + shift);
            row.put("ORDER_NO", order);
            row.put("TRANS_DATE", date);
            rows.add(row);
            for (User other : users) { other.cart.remove(packet); other.offers.remove(packet); }
        }
        u.bought.addAll(0, rows);
    }

    private Object confirm(User u, Map<String, String> p) {
        List<String> ok = new ArrayList<>(), refused = new ArrayList<>();
        boolean allowed = u != null && "1".equals(u.f.get("BUY_ALLOW"));
        for (String packet : packets(p.get("PACKETNOLIST"))) {
            Map<String, String> s = available(packet);
            if (!allowed || s == null || takenByOther(s, u)) refused.add(packet);
            else ok.add(packet);
        }
        if (ok.isEmpty()) {
            return obj("CONFIRM_PACKET", "", "CANCEL_PACKET", String.join(",", refused), "CONFIRM_STATUS", "FALSE",
                    "MSG", allowed ? "No stone could be confirmed" : "Buying is not allowed for this account");
        }
        Double avg = StockQuery.num(p.get("AVGDISC")), entered = StockQuery.num(p.get("NEWAVGDISC"));
        String order = String.valueOf(++orderNo);
        buy(u, ok, order, now(), avg != null && entered != null ? entered - avg : 0);
        notify(u, "Order " + order + " confirmed", "Your order " + order + " for " + ok.size() + " stone(s) is confirmed.", "MYPURCHASE", ok);
        return obj("CONFIRM_PACKET", String.join(",", ok), "CANCEL_PACKET", String.join(",", refused), "CONFIRM_STATUS", "TRUE",
                "MSG", "Order " + order + " placed for " + ok.size() + " stone(s)" + (refused.isEmpty() ? "" : "; not available: " + String.join(",", refused)));
    }

    /** PacketWithDisc: "PACKET:DISC,...", as MyOffer builds it. */
    private Object offer(User u, Map<String, String> p) {
        int done = 0;
        for (String item : StockQuery.split(p.get("PACKETWITHDISC"), ",")) {
            String[] packetDisc = item.split(":");
            Double disc = packetDisc.length == 2 ? StockQuery.num(packetDisc[1]) : null;
            if (u == null || disc == null || available(packetDisc[0].trim().toUpperCase()) == null) continue;
            u.offers.put(packetDisc[0].trim().toUpperCase(), f2(disc));
            done++;
        }
        return done > 0 ? "SUCCESS" : "FAIL";
    }

    private Object priceChange(User u, Map<String, String> p) {
        Double disc = StockQuery.num(p.get("DISCPER"));
        if (u == null || !"1".equals(u.f.get("PRICE_CHANGE_ALLOW")) || disc == null) return "FAIL";
        int done = 0;
        for (String packet : packets(p.get("PACKETNO"))) {
            Map<String, String> s = available(packet);
            if (s == null) continue;
            setDisc(s, disc);
            if (!StockQuery.split(s.get("_LISTS"), ",").contains("REVISE")) s.put("_LISTS", (s.get("_LISTS") + ",REVISE").replaceAll("^,", ""));
            done++;
        }
        return done > 0 ? "Price updated for " + done + " stone(s): discount " + f2(disc) + "%" : "FAIL";
    }

    /** RapNet delete (ExpireHour holds what the app's dialog asks for: minutes) and its recovery. */
    private Object rapnet(User u, Map<String, String> p, boolean delete) {
        Double minutes = StockQuery.num(p.get("EXPIREHOUR"));
        if (u == null || !"1".equals(u.f.get("RAPNET_DEL_ALLOW")) || delete && (minutes == null || minutes <= 0)) return "FAIL";
        int done = 0;
        for (String packet : packets(p.get("PACKETNO"))) {
            Map<String, String> s = available(packet);
            if (s == null || delete == s.containsKey("_RAP_UNTIL")) continue;
            if (delete) {
                s.put("_INT_STAGE", s.get("INT_STAGE"));
                s.put("_RAP_UNTIL", String.valueOf(System.currentTimeMillis() + Math.round(minutes * 60_000)));
                s.put("INT_STAGE", "RAPNET DELETED");
            } else {
                relist(s);
            }
            done++;
        }
        if (done == 0) return "FAIL";
        return delete ? done + " stone(s) removed from RapNet for " + p.get("EXPIREHOUR") + " minute(s)" : "RapNet listing restored for " + done + " stone(s)";
    }

    /** EXPORT_EXCEL: writes an .xlsx and returns "host:port/files/name.xlsx"; EMAIL_STOCK: mails the list to the outbox. */
    private Object export(User u, Map<String, String> p) throws IOException {
        if (u == null) return "FAIL";
        List<String> picked = packets(p.getOrDefault("PACKET_NO", "").replace("null", ""));
        List<Map<String, String>> rows = new ArrayList<>();
        if (picked.isEmpty()) rows = rows(u, p.getOrDefault("STOCK_TYPE", "FULL"), p);
        for (String packet : picked) if (stock.containsKey(packet)) rows.add(visible(stock.get(packet)));
        if (rows.isEmpty()) return "FAIL";
        String name = "Stones_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + "_" + next() + ".xlsx";
        files.put("/files/" + name, StockQuery.xlsx(rows));
        if (!"EMAIL_STOCK".equalsIgnoreCase(p.get("TYPE"))) return host + "/files/" + name;
        String to = p.getOrDefault("EMAIL_ID", "").isEmpty() ? u.f.get("EMAIL_ID") : p.get("EMAIL_ID");
        StringBuilder body = new StringBuilder(p.getOrDefault("MESSAGE", "").isEmpty() ? "" : p.get("MESSAGE") + "\n");
        for (Map<String, String> r : rows) {
            body.append(String.join("  ", r.get("PACKET_NO"), r.get("SHAPE"), r.get("CTS"), r.get("COLOR"), r.get("PURITY"), r.get("LAB"),
                    r.get("DISC_PER") + "%", "$" + r.get("NET_VALUE"))).append("\n");
        }
        body.append("Excel: http://").append(host).append("/files/").append(name);
        mail(to, p.getOrDefault("SUBJECT", "").isEmpty() ? "Stone list" : p.get("SUBJECT"), body.toString());
        return rows.size() + " stone(s) mailed to " + to;
    }
    //endregion

    //region saved searches and notifications
    private Object savedList(User u, String kind) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> s : searches) if (u != null && s.get("USER_ID").equals(u.id()) && s.get("KIND").equals(kind)) mine.add(s);
        return pick(mine, "SEQ_NO", "SEARCH_NAME", "SEARCH_CRITERIA");
    }

    private Object save(User u, String kind, Map<String, String> p) {
        if (u == null) return "FAIL";
        for (Map<String, String> s : searches) {
            if (kind.equals("DEMAND") && s.get("USER_ID").equals(u.id()) && s.get("KIND").equals(kind) && s.get("SEARCH_CRITERIA").equals(p.get("CRITERIA"))) return "EXIST";
        }
        Map<String, String> s = new LinkedHashMap<>();
        s.put("SEQ_NO", next());
        s.put("USER_ID", u.id());
        s.put("KIND", kind);
        s.put("SEARCH_NAME", p.getOrDefault("NAME", ""));
        s.put("SEARCH_CRITERIA", p.getOrDefault("CRITERIA", ""));
        searches.add(s);
        return "SUCCESS";
    }

    private Object notifications(User u, Map<String, String> p) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> n : notes) if (u != null && n.get("USER_ID").equals(u.id())) mine.add(0, n);
        return page(u == null ? null : pick(mine, NOTE_KEYS), p);
    }

    private Object markRead(User u, String seqNos) {
        int found = 0;
        List<String> wanted = StockQuery.split(seqNos, ",");
        for (Map<String, String> n : notes) {
            if (u == null || !n.get("USER_ID").equals(u.id()) || !wanted.contains(n.get("SEQ_NO"))) continue;
            if (n.get("READ_TIME").isEmpty()) n.put("READ_TIME", now());
            found++;
        }
        return found > 0 ? "SUCCESS" : "Notification not found";
    }
    //endregion

    /** A stone's page for the media links (certificate, DNA, video), or null. */
    String stonePage(String packet, String kind) {
        Map<String, String> s = stock.get(packet.toUpperCase());
        if (s == null) return null;
        String[] fields = kind.equals("cert") ? new String[]{"REPORT_NO", "LAB", "SHAPE", "CTS", "COLOR", "PURITY", "CUT", "POLISH", "SYMM", "FLS",
                "LWD", "TABLE_PER", "DEPTH_PER", "GIRDLE", "CULET", "KEY_TO_SYMBOLS", "REPORT_COMMENT"}
                : kind.equals("dna") ? new String[]{"PACKET_NO", "MINES", "LOCATION", "SHAPE", "CTS", "COLOR", "PURITY"} : new String[0];
        StringBuilder html = new StringBuilder("<html><body style=\"font-family:sans-serif\"><h3>").append(kind.toUpperCase()).append(" ")
                .append(s.get("PACKET_NO")).append("</h3>");
        if (kind.equals("video")) html.append("<img style=\"width:100%\" src=\"").append(s.get("REAL_IMAGE")).append("\">");
        html.append("<table>");
        for (String f : fields) html.append("<tr><td>").append(f).append("</td><td>").append(s.get(f)).append("</td></tr>");
        return html.append("</table></body></html>").toString();
    }
}
