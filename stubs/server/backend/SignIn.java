package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Sign-in, codes by SMS / voice / WhatsApp, profile and card lists, sign-up. */
class SignIn extends Module {
    static final String[] PROFILE = {"clientNumcel", "profilId", "clientNom", "clientPrenom", "clientAvatar",
            "clientOrangeM", "clientMtnM", "clientMoovM", "clientEmail", "clientVPAN", "clientRegister",
            "dateNaissance", "paysResidence", "paysNaissance"};

    SignIn(BackEnd b) {
        super(b);
        b.on("checkRegisterM", c -> {
            JsonObject u = userByNumber(p(c, "numcel"), p(c, "indice"));
            if (u == null) return obj("codeMsg", 3, "profilid", "", "id_merchantProfil", "");
            String m = s(u.getAsJsonObject("merchant"), "id_MerchantProfil");
            return obj("codeMsg", m.isEmpty() ? 1 : 2, "profilid", s(u, "profilId"), "id_merchantProfil", m);
        });
        b.on("sendSmsMerchant2", c -> sms(p(c, "celMerchant")));
        b.on("sendSmsMerchant", c -> sms(p(c, "celMerchant")));
        b.on("smsTransfert", c -> obj("msg", b.data.getAsJsonObject("holders").has(p(c, "idClient"))
                ? sms(p(c, "celClient")).get("msg") : new JsonPrimitive(0)));
        b.on("checkProfilId", c -> obj("profilId", s(userByNumber(p(c, "telgtp"), ""), "profilId")));
        b.on("verifcodebynumber", c -> {
            String numero = p(c, "numero").replace("+", "");
            JsonObject sent = otp().getAsJsonObject(numero);
            if (sent == null) return obj("result", 0);
            if (s(sent, "code").equals(p(c, "code"))) {
                otp().remove(numero);
                return obj("result", 1);
            }
            long tries = n(sent, "tries") + 1;
            sent.addProperty("tries", tries);
            if (tries < 3) return obj("result", 0);
            otp().remove(numero);
            return obj("result", 4);
        });
        b.on("makeCall", c -> {
            resend("voice", p(c, "to"));
            return new JsonPrimitive("ok");
        });
        b.on("sendWhatsapp", c -> obj("result", 1, "message", "Code envoyé au " + resend("whatsapp", p(c, "to"))));
        b.on("merchantAuth", c -> {
            JsonObject u = userByNumber(p(c, "numcel"), p(c, "indice"));
            if (u == null || !s(u, "clientNumcel").startsWith(p(c, "indice"))
                    || c.params.containsKey("password") && !s(u, "password").equals(p(c, "password")))
                return obj("codeMsg", 2);
            if (!u.has("merchant")) return obj("codeMsg", 4);
            JsonObject r = profile(u);
            r.addProperty("codeMsg", 1);
            JsonArray datas = new JsonArray();
            datas.add(u.get("merchant"));
            r.add("merchantDatas", datas);
            return r;
        });
        b.on("userInfos", c -> profile(user(p(c, "profilid"))));
        b.on("GetListPhysicalAndVirtualCards", this::cards);
        b.on("getListMultiCardFull", this::cards);
        b.on("getBusinessFavoriCard", c -> array(all("cards").filter(k -> s(k, "profilid").equals(p(c, "profilId"))
                && s(k, "businessfavoricard").equals("1") && status(k) == 1).limit(1).map(this::out)));
        b.on("updatePassword", c -> {
            JsonObject u = c.params.containsKey("profilId") ? user(p(c, "profilId")) : userByNumber(p(c, "numcel"), "");
            if (u == null || p(c, "password").isEmpty()) return obj("codeMsg", 0);
            u.addProperty("password", p(c, "password"));
            return obj("codeMsg", 1);
        });
        b.on("registerUserMerchant", c -> {
            JsonObject u = register(c);
            if (u.has("merchant")) return obj("codeMsg", 2, "id_merchantProfil",
                    s(u.getAsJsonObject("merchant"), "id_MerchantProfil"), "profilID", s(u, "profilId"));
            String id = String.valueOf(all("users").filter(x -> x.has("merchant")).mapToLong(
                    x -> n(x.getAsJsonObject("merchant"), "id_MerchantProfil")).max().orElse(0) + 1);
            String name = (p(c, "prenom") + " " + p(c, "nom")).trim();
            u.add("merchant", obj("id_MerchantProfil", id, "MerchantBusinessName", name.substring(0, Math.min(25, name.length())),
                    "formejuridique", "", "status", 0, "status_compensation", 0, "MerchantPan", luhn("4" + digits(14)),
                    "MerchantCategoryCode", "5999", "MerchantCountryCode", "CI", "MerchantCity", "Abidjan",
                    "marchantRegistreCommercePhoto", ""));
            return obj("codeMsg", 1, "id_merchantProfil", id, "profilID", s(u, "profilId"));
        });
        b.on("registerUserNew", c -> {
            int before = b.list("users").size();
            JsonObject u = register(c);
            return obj("codeMsg", b.list("users").size() > before ? 1 : 2, "profilID", s(u, "profilId"));
        });
        b.on("checkRegister", c -> {
            JsonObject u = userByNumber(p(c, "numcel"), p(c, "indice"));
            return u == null ? obj("codeMsg", 3, "profilid", "") : obj("codeMsg", 2, "profilid", s(u, "profilId"));
        });
        b.on("setRegister", c -> {
            JsonObject u = user(p(c, "profilId"));
            if (u != null) u.addProperty("clientRegister", 1);
            return obj("codeMsg", u == null ? 0 : 1);
        });
        b.on("setCompteMomos", c -> {
            JsonObject u = user(p(c, "profilid"));
            String op = operator(p(c, "numero"));
            if (u == null || !op.equals(p(c, "operateur"))) return obj("codeMsg", 2);
            u.addProperty("client" + op.split(" ")[0].replace("MTN", "Mtn") + "M", p(c, "numero"));
            return obj("codeMsg", 1);
        });
    }

    private JsonObject sms(String number) {
        String to = number.replaceAll("\\D", "");
        return to.length() < 8 ? obj("msg", 0, "code", "") : obj("msg", 1, "code", sendCode("sms", to));
    }

    /** Delivers the code last sent to that number again (a new one if none is pending). */
    private String resend(String channel, String to) {
        String number = to.replace("+", "").trim();
        JsonObject sent = otp().getAsJsonObject(number);
        if (sent == null) sendCode(channel, number);
        else b.deliver(channel, number, "Votre code de vérification est " + s(sent, "code"));
        return number;
    }

    private JsonArray cards(BackEnd.Call c) {
        String profilId = c.params.containsKey("profilId") ? p(c, "profilId") : s(userByNumber(p(c, "numero"), ""), "profilId");
        return array(all("cards").filter(k -> s(k, "profilid").equals(profilId)).map(this::out));
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : PROFILE) r.add(k, json(u == null || !u.has(k) ? "" : u.get(k)));
        return r;
    }

    /** The user of that number, created from the form when unknown. */
    private JsonObject register(BackEnd.Call c) {
        JsonObject u = userByNumber(p(c, "numcel"), p(c, "indice"));
        if (u != null) return u;
        String num = p(c, "numcel").replaceAll("\\D", "");
        u = obj("profilId", String.valueOf(all("users").mapToLong(x -> n(x, "profilId")).max().orElse(0) + 1),
                "clientNumcel", num.startsWith(p(c, "indice")) && num.length() > 10 ? num : p(c, "indice") + num,
                "password", p(c, "password"), "clientNom", p(c, "nom"), "clientPrenom", p(c, "prenom"),
                "clientAvatar", "", "clientOrangeM", "", "clientMtnM", "", "clientMoovM", "", "clientEmail", p(c, "email"),
                "clientVPAN", "", "clientRegister", 0, "dateNaissance", p(c, "dob"),
                "paysResidence", p(c, "paysResidence"), "paysNaissance", p(c, "paysNaissance"));
        add("users", u);
        return u;
    }

    static String luhn(String body) {
        int sum = 0;
        for (int i = body.length() - 1, dbl = 1; i >= 0; i--, dbl ^= 1) {
            int d = (body.charAt(i) - '0') << dbl;
            sum += d / 10 + d % 10;
        }
        return body + (10 - sum % 10) % 10;
    }
}
