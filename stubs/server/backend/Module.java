package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** Helpers shared by the stand-in's modules: JSON building, look-ups in the state, cards, codes. */
abstract class Module {
    static final Random RANDOM = new Random();
    final BackEnd b;

    Module(BackEnd b) {
        this.b = b;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v == null ? "" : v.toString());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    static String p(BackEnd.Call c, String k) {
        return c.get(k, "").trim();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** An expiry as typed ("26-05", "2026-5", "202026-05") as yyyy-MM. */
    static String exp(String typed) {
        String[] ym = typed.split("-");
        if (ym.length != 2 || ym[0].length() < 2 || ym[1].isEmpty()) return typed;
        return "20" + ym[0].substring(ym[0].length() - 2) + "-" + (ym[1].length() < 2 ? "0" : "") + ym[1];
    }

    /** yyyy-MM as MM/YY. */
    static String mmyy(String exp) {
        return exp.length() < 7 ? exp : exp.substring(5, 7) + "/" + exp.substring(2, 4);
    }

    static JsonArray array(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    Stream<JsonObject> all(String list) {
        if (!b.data.has(list)) b.data.add(list, new JsonArray());
        return StreamSupport.stream(b.list(list).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    void add(String list, JsonObject o) {
        all(list);
        b.list(list).add(o);
    }

    JsonObject first(String list, String key, String value) {
        return all(list).filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    JsonObject user(String profilId) {
        return first("users", "profilId", profilId);
    }

    /** The user of a number given in full (2250707123456) or as its national part, with or without indice. */
    JsonObject userByNumber(String numcel, String indice) {
        String num = numcel.replaceAll("\\D", "");
        return num.length() < 8 ? null : all("users").filter(u -> {
            String cel = s(u, "clientNumcel");
            return cel.equals(num) || cel.equals(indice + num) || cel.endsWith(num);
        }).findFirst().orElse(null);
    }

    /** The user holding merchant data with that id_MerchantProfil. */
    JsonObject merchantUser(String merchantId) {
        return all("users").filter(u -> u.has("merchant") && s(u.getAsJsonObject("merchant"), "id_MerchantProfil")
                .equals(merchantId)).findFirst().orElse(null);
    }

    /** Sales less refunds and payouts, and the payout fees, of a merchant. */
    long[] sums(String merchantId) {
        long[] sums = new long[2];
        all("sales").filter(x -> s(x, "merchantId").equals(merchantId)).forEach(x -> {
            if (n(x, "settlement") == 1) {
                sums[0] -= n(x, "amount");
                sums[1] += n(x, "transactionFeeAmount");
            } else if (n(x, "refund") == 0) sums[0] += n(x, "amount");
        });
        return sums;
    }

    /** 1 active (a bank's card without a state is active), 0 awaiting confirmation. */
    static long status(JsonObject card) {
        return card.has("status") ? n(card, "status") : 1;
    }

    static String last4(JsonObject card) {
        String pan = s(card, "pan");
        return pan.length() < 4 ? "" : pan.substring(pan.length() - 4);
    }

    JsonObject cardByPan(String pan) {
        return first("cards", "pan", pan.replace(" ", ""));
    }

    /** A card of that profile ending in last4 (first6 too when given). */
    JsonObject card(String profilId, String first6, String last4) {
        return all("cards").filter(c -> s(c, "profilid").equals(profilId) && last4(c).equals(last4)
                && s(c, "pan").startsWith(first6)).findFirst().orElse(null);
    }

    /** The card of that profile ending in last4 that awaits confirmation. */
    JsonObject pending(String profilId, String last4) {
        return all("cards").filter(c -> s(c, "profilid").equals(profilId) && last4(c).equals(last4) && status(c) == 0)
                .findFirst().orElse(null);
    }

    /** Opaque tokens standing for the PAN, the expiry and their key. */
    static void tokens(JsonObject card) {
        for (String k : new String[]{"encryptPan", "encryptExp", "encryptKey"})
            if (!card.has(k)) card.addProperty(k, UUID.randomUUID().toString().replace("-", ""));
    }

    /** A card record as the app reads it (shape S2 with idclient for S4): PAN and CVV left out. */
    JsonObject out(JsonObject card) {
        tokens(card);
        JsonObject o = b.data.getAsJsonObject("cardDefaults").deepCopy();
        JsonObject holder = b.data.getAsJsonObject("holders").getAsJsonObject(s(card, "Idclient"));
        JsonObject owner = user(s(card, "profilid"));
        if (holder == null && owner != null) holder = obj("telgtp", s(owner, "clientNumcel"),
                "nom", s(owner, "clientNom"), "prenom", s(owner, "clientPrenom"));
        if (holder != null) for (String k : new String[]{"telgtp", "nom", "prenom"}) o.add(k, holder.get(k));
        for (Map.Entry<String, JsonElement> e : card.entrySet()) o.add(e.getKey(), e.getValue());
        for (String k : new String[]{"pan", "cvv", "debited"}) o.remove(k);
        o.addProperty("first6digit", s(card, "pan").substring(0, 6));
        o.addProperty("last4digit", last4(card));
        o.addProperty("idclient", s(card, "Idclient"));
        return o;
    }

    /** Moves money on a card and writes the statement line of its holder. */
    void move(JsonObject card, long amount, String desc, String ref) {
        long balance = n(card, "balance") + amount;
        card.addProperty("balance", balance);
        if (s(card, "Idclient").isEmpty()) return;
        String[] at = now().split(" ");
        add("activities", obj("customerID", s(card, "Idclient"), "BaseAmount", Math.abs(amount),
                "RunningBalance", balance, "TransactionDate", at[0], "TransactionTime", at[1],
                "ReferenceInformation", ref, "Fee", 0, "TransactionDesc", desc));
    }

    JsonObject otp() {
        if (!b.data.has("otp")) b.data.add("otp", new JsonObject());
        return b.data.getAsJsonObject("otp");
    }

    /** Makes a new 4-digit code for a number and has the gateway deliver it. */
    String sendCode(String channel, String number) {
        String code = digits(4);
        otp().add(number, obj("code", code, "tries", 0));
        b.deliver(channel, number, "Votre code de vérification est " + code);
        return code;
    }

    /** The operator of a mobile number by its first two digits, or "Inconnu". */
    String operator(String numero) {
        String d = numero.replaceAll("\\D", "");
        if (d.length() < 8) return "Inconnu";
        String pre = d.substring(d.length() - (d.length() >= 10 ? 10 : 8)).substring(0, 2);
        for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("operators").entrySet())
            if ((" " + e.getValue().getAsString() + " ").contains(" " + pre + " ")) return e.getKey();
        return "Inconnu";
    }
}
