package backend;

import com.google.gson.JsonObject;

import java.util.Locale;

/** The merchant's cards: payment card, names, removal, conversion, and the processor's virtual-card calls. */
class Cards extends Module {
    Cards(BackEnd b) {
        super(b);
        all("cards").forEach(Module::tokens);
        b.on("setBusinessFavoriteCard", c -> favourite(c, "businessfavoricard"));
        b.on("setFavoriteCard", c -> favourite(c, "favoricard"));
        b.on("deleteCompteCarte", c -> {
            JsonObject card = all("cards").filter(k -> s(k, "profilid").equals(p(c, "profilid"))
                    && s(k, "id_visa").equals(p(c, "id_visa"))).findFirst().orElse(null);
            return obj("msgCode", release(card));
        });
        b.on("deleteCard", c -> {
            JsonObject card = pending(p(c, "profilId"), p(c, "last4digit"));
            return obj("codeMsg", release(card != null ? card : card(p(c, "profilId"), "", p(c, "last4digit"))));
        });
        b.on("updateCardNickName", c -> {
            JsonObject card = all("cards").filter(k -> s(k, "profilid").equals(p(c, "profilId"))
                    && s(k, "id_visa").equals(p(c, "cardId"))).findFirst().orElse(null);
            if (card == null || p(c, "nickname").isEmpty()) return obj("codeMsg", 0);
            card.addProperty("nickname", p(c, "nickname"));
            return obj("codeMsg", 1);
        });
        b.on("visafx", c -> {
            JsonObject rates = b.data.getAsJsonObject("rates");
            String from = p(c, "fromCurrency"), to = p(c, "toCurrency");
            if (!rates.has(from) || !rates.has(to)) return obj("destinationAmount", "", "errorMessage", "Devise inconnue");
            double amount = Double.parseDouble("0" + p(c, "amount").replaceAll("[\\s\u00a0\u202f]", "").replace(',', '.'));
            return obj("destinationAmount", String.format(Locale.ROOT, "%.2f",
                    amount / rates.get(from).getAsDouble() * rates.get(to).getAsDouble()));
        });
        b.on("decryptAWS", c -> {
            JsonObject card = all("cards").filter(k -> s(k, "encryptExp").equals(p(c, "value"))
                    && s(k, "encryptKey").equals(p(c, "key"))).findFirst().orElse(null);
            return card == null ? obj("result", 0, "value0", "", "error", "Jeton inconnu")
                    : obj("result", 1, "value0", mmyy(s(card, "carddateexpire")));
        });
        b.on("infosCV", c -> panInfo(first("cards", "Idclient", p(c, "customerID")), false));
        b.on("displayPANForCV", c -> panInfo(virtual(c), true));
        b.on("PANRequestForCV", c -> {
            JsonObject card = virtual(c);
            if (card == null) return obj("codeMessage", 0, "message", "Carte inconnue");
            JsonObject o = out(card);
            b.deliver("sms", s(o, "telgtp"), "Carte " + s(card, "pan") + " exp " + mmyy(s(card, "carddateexpire"))
                    + " CVV " + s(card, "cvv"));
            return obj("codeMessage", 1, "message", "Détails envoyés au " + s(o, "telgtp"));
        });
        b.on("deactivateCV", c -> obj("cardDeactivated", block(c, "AC", "IA")));
        b.on("reactivateCV", c -> obj("cardReactivated", block(c, "IA", "AC")));
        b.on("abidjanetToVisa", c -> {
            String pan = p(c, "pan");
            JsonObject card = pan.length() < 16 ? null : card(p(c, "profilId"), pan.substring(0, 6), p(c, "last4digit"));
            if (card == null || status(card) != 0 || !s(card, "pan").equals(pan)
                    || !s(card, "carddateexpire").equals(exp(p(c, "cardExp")))) return obj("codeMsg", 2);
            card.addProperty("status", 1);
            return obj("codeMsg", 1);
        });
        b.on("getidentitycard", c -> array(all("documents").filter(d -> s(d, "profilId").equals(p(c, "idprofil")))
                .map(d -> obj("id", n(d, "id"), "image", s(d, "image"), "imagebk", s(d, "imagebk"), "typepiece", s(d, "typepiece")))));
    }

    private JsonObject favourite(BackEnd.Call c, String key) {
        JsonObject card = card(p(c, "profilId"), p(c, "first6digit"), p(c, "last4digit"));
        if (card == null || status(card) != 1) return obj("codeMessage", 0);
        all("cards").filter(k -> s(k, "profilid").equals(p(c, "profilId"))).forEach(k -> k.addProperty(key, "0"));
        card.addProperty(key, "1");
        return obj("codeMessage", 1);
    }

    /** The card leaves the profile (the bank keeps its record). */
    private int release(JsonObject card) {
        if (card == null) return 0;
        for (String k : new String[]{"profilid", "nickname", "montantpreleve"}) card.remove(k);
        card.addProperty("businessfavoricard", "0");
        card.addProperty("favoricard", "0");
        return 1;
    }

    private JsonObject virtual(BackEnd.Call c) {
        return all("cards").filter(k -> s(k, "Idclient").equals(p(c, "CustomerID")) && last4(k).equals(p(c, "Last4Digits")))
                .findFirst().orElse(null);
    }

    /** Shape S6; the PAN and CVV only when asked and the card is usable. */
    private JsonObject panInfo(JsonObject card, boolean full) {
        if (card == null) return obj("Name", "", "Cvv", "", "CardStatus", "", "ExpireDate", "", "Pan", "");
        JsonObject o = out(card);
        boolean show = full && s(o, "statusGtp").matches("AC|PA");
        return obj("Name", (s(o, "prenom") + " " + s(o, "nom")).trim(), "Cvv", show ? s(card, "cvv") : "",
                "CardStatus", s(o, "statusGtp"), "ExpireDate", mmyy(s(card, "carddateexpire")), "Pan", show ? s(card, "pan") : "");
    }

    /** Block / unblock: the card must be in state from and the number must be its holder's. */
    private boolean block(BackEnd.Call c, String from, String to) {
        JsonObject card = virtual(c);
        String tel = p(c, "MobilePhoneNumber").replaceAll("\\D", "");
        if (card == null || tel.length() < 8 || !s(out(card), "statusGtp").equals(from)
                || !s(out(card), "telgtp").endsWith(tel)) return false;
        card.addProperty("statusGtp", to);
        return true;
    }
}
