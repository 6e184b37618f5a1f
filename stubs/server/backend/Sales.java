package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** Notifications, the merchant's sales, their sums, refunds and the merchant's documents. */
class Sales extends Module {
    Sales(BackEnd b) {
        super(b);
        b.on("countNoReadNotifications", c -> obj("numberCount",
                notifications(c).filter(x -> s(x, "status").equals("0")).count()));
        b.on("fetchNotifications", c -> array(notifications(c)
                .sorted(Comparator.comparing((JsonObject x) -> s(x, "dateNotif")).reversed())));
        b.on("sumAll", c -> {
            long[] sums = sums(p(c, "merchantId"));
            return obj("tAmount", sums[0], "tFee", sums[1]);
        });
        b.on("merchantTransaction", c -> days(sales(p(c, "merchantId"))));
        b.on("searchMerchantTransaction", c -> {
            String from = day(p(c, "dateDebut")), to = day(p(c, "dateFin"));
            return days(sales(p(c, "merchantId")).filter(x -> {
                String d = s(x, "mpush_localTransactionDateTime").substring(0, 10);
                return d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
            }));
        });
        b.on("merchantAllTransaction", c -> array(sales(p(c, "merchantId")).map(this::item)));
        b.on("firebaseToken", c -> {
            JsonObject u = userByNumber(p(c, "tel"), "");
            if (u == null) return obj("codeMsg", 0);
            u.add("firebase", obj("token", p(c, "firebase_token"), "appName", p(c, "appName"), "chanelName", p(c, "chanelName")));
            return obj("codeMsg", 1);
        });
        b.on("uploadPictureAndroid", c -> {
            JsonObject u = merchantUser(p(c, "merchantId"));
            byte[] photo;
            try {
                photo = Base64.getMimeDecoder().decode(p(c, "photo"));
            } catch (IllegalArgumentException e) {
                photo = new byte[0];
            }
            if (u == null || photo.length == 0) return obj("errorNumbre", "0");
            String name = "rc" + p(c, "merchantId") + "_" + System.currentTimeMillis() + ".jpg";
            u.getAsJsonObject("merchant").addProperty("marchantRegistreCommercePhoto", name);
            if (!b.data.has("pictures")) b.data.add("pictures", new JsonObject());
            b.data.getAsJsonObject("pictures").remove(p(c, "oldphoto"));
            b.data.getAsJsonObject("pictures").addProperty(name, p(c, "photo"));
            return obj("errorNumbre", "1", "name", name);
        });
        b.on("panAndLastDigit", c -> {
            JsonObject card = card(p(c, "profilId"), "", p(c, "cardLastFourDigit"));
            return obj("encryptPan", s(card, "encryptPan"), "encryptExp", s(card, "encryptExp"));
        });
        b.on("mVisaMarchandiseRefund", c -> {
            JsonObject sale = all("sales").filter(x -> n(x, "settlement") == 0
                    && s(x, "pull_approvalCode").equals(p(c, "approvalCodeAFT"))
                    && s(x, "pull_systemsTraceAuditNumber").equals(p(c, "systemsTraceAuditNumberAFT"))
                    && s(x, "pull_retrievalReferenceNumber").equals(p(c, "retrievalReferenceNumberAFT"))
                    && s(x, "pull_transactionIdentifier").equals(p(c, "transactionIdentifierAFT"))).findFirst().orElse(null);
            JsonObject card = sale == null ? null : card(s(sale, "profilid"), "", s(sale, "pull_card"));
            String code = sale == null || n(sale, "amount") != (long) Double.parseDouble("0" + p(c, "totalToPay")) ? "12"
                    : card == null || !s(card, "encryptPan").equals(p(c, "panAFT")) ? "14"
                    : n(sale, "refund") == 1 ? "94" : "00";
            String id = digits(15);
            if (code.equals("00")) {
                sale.addProperty("refund", 1);
                move(card, n(sale, "amount"), "Merchandise Return", "Refund " + s(sale, "pull_transactionIdentifier"));
            }
            return obj("actionCode", code, "transactionIdentifier", code.equals("00") ? id : "", "amount", p(c, "totalToPay"));
        });
    }

    private Stream<JsonObject> notifications(BackEnd.Call c) {
        return all("notifications").filter(x -> s(x, "profilId").equals(p(c, "profilId")));
    }

    private Stream<JsonObject> sales(String merchantId) {
        return all("sales").filter(x -> s(x, "merchantId").equals(merchantId))
                .sorted(Comparator.comparing((JsonObject x) -> s(x, "mpush_localTransactionDateTime")).reversed());
    }

    /** yyyy-M-d as yyyy-MM-dd. */
    private static String day(String d) {
        String[] f = d.split("-");
        return f.length < 3 ? d : String.format("%s-%02d-%02d", f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]));
    }

    /** A sale as the lists show it (shape S3 item). */
    private JsonObject item(JsonObject sale) {
        JsonObject m = merchantUser(s(sale, "merchantId")).getAsJsonObject("merchant");
        JsonObject o = obj("consumername", (s(sale, "prenom") + " " + s(sale, "nom")).trim(), "avatar", "",
                "mpush_merchantCatCode", s(m, "MerchantCategoryCode"), "pull_currency", "952",
                "transactionFeeAmount", 0, "settlement", 0);
        sale.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** Sales grouped by day, newest first (shape S3). */
    private JsonArray days(Stream<JsonObject> sales) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        Map<String, Long> sums = new LinkedHashMap<>();
        sales.forEach(x -> {
            String d = s(x, "mpush_localTransactionDateTime").substring(0, 10);
            days.computeIfAbsent(d, k -> new JsonArray()).add(item(x));
            sums.merge(d, n(x, "settlement") == 0 && n(x, "refund") == 0 ? n(x, "amount") : 0, Long::sum);
        });
        JsonArray a = new JsonArray();
        days.forEach((d, items) -> a.add(obj("date", d, "sumAmount", String.valueOf(sums.get(d)), "item", items)));
        return a;
    }
}
