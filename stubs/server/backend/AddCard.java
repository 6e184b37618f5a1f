package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;

/** Adding a card: issuer by BIN, card holders, registration, micro-debit and confirmation. */
class AddCard extends Module {
    AddCard(BackEnd b) {
        super(b);
        b.on("fundsTransfertInquiry", c -> {
            JsonObject bin = bin(p(c, "pan"));
            if (bin == null) return obj("errorMessage", "Numéro de carte invalide");
            JsonArray info = new JsonArray();
            info.add(obj("cardIssuerCountryCode", s(bin, "country"), "billingCurrencyCode", s(bin, "currency"),
                    "issuerName", s(bin, "issuerName")));
            return obj("visaNetworkInfo", info);
        });
        b.on("getCardKeyName", c -> obj("card_key_name", s(holder(p(c, "clientId")), "cardKeyName")));
        b.on("findCustomerWithId", c -> {
            String id = p(c, "customerID").replaceFirst("^0+", "");
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("holders").entrySet()) {
                JsonObject h = e.getValue().getAsJsonObject();
                if (e.getKey().equals(id) || s(h, "telgtp").equals(id)) all("cards")
                        .filter(k -> s(k, "Idclient").equals(e.getKey())).forEach(k -> rows.add(obj("idclient", e.getKey(),
                                "chiffre", last4(k), "telgtp", s(h, "telgtp"), "indice", s(h, "telgtp").substring(0, 3),
                                "numcel", s(h, "telgtp").substring(3), "nom", s(h, "nom"), "prenom", s(h, "prenom"),
                                "emaigtpl", s(h, "email"), "dateNaissance", s(h, "dateNaissance"),
                                "civilite", s(h, "civilite"), "birthCountry", s(h, "birthCountry"))));
            }
            // The caldaniaService variant (QrCodeResultActivity) answers one object.
            return !c.path.contains("/caldaniaService/") ? rows : rows.size() > 0 ? rows.get(0) : new JsonObject();
        });
        b.on("setNewCompteCardEncrypt", c -> {
            String pan = p(c, "pan").replace(" ", ""), profilId = p(c, "profilid"), clientId = p(c, "clientId");
            JsonObject bin = bin(pan), card = cardByPan(pan);
            if (bin == null || n(bin, "rule") == 2 || user(profilId) == null || card != null && (!s(card, "profilid").isEmpty()
                    && (status(card) == 1 || !s(card, "profilid").equals(profilId))
                    || !s(card, "carddateexpire").equals(exp(p(c, "cardExp")))
                    || !clientId.isEmpty() && !s(card, "Idclient").equals(clientId))) return obj("codeMessage", 2);
            if (card == null) {
                card = obj("pan", pan, "carddateexpire", exp(p(c, "cardExp")), "Idclient", clientId,
                        "id_visa", String.valueOf(all("cards").mapToLong(k -> n(k, "id_visa")).max().orElse(0) + 1));
                tokens(card);
                add("cards", card);
            }
            JsonObject h = holder(s(card, "Idclient"));
            card.addProperty("isAbidjanetcard", n(bin, "abj"));
            card.addProperty("typeCarte", h == null ? "RVISA" : s(h, "cardKeyName"));
            card.addProperty("profilid", profilId);
            card.addProperty("bank", p(c, "bank"));
            card.addProperty("nickname", p(c, "nickname"));
            card.addProperty("cardcolor", p(c, "cardColor"));
            card.addProperty("status", 0);
            card.addProperty("nbre_essai", "0");
            card.addProperty("montantpreleve", "0");
            return obj("codeMessage", n(bin, "rule") == 0 && h != null && !clientId.isEmpty() ? 0 : 1);
        });
        b.on("pull", c -> pull(p(c, "pan"), p(c, "exp"), p(c, "amount")));
        b.on("setAmountCardVerif", c -> {
            JsonObject card = card(p(c, "profilId"), "", p(c, "last4digit"));
            String amount = String.valueOf(1 + RANDOM.nextInt(100));
            boolean ok = card != null && s(card, "pan").equals(p(c, "pan").replace(" ", ""))
                    && s(pull(p(c, "pan"), p(c, "exp"), amount), "actionCode").equals("00");
            if (ok) card.addProperty("montantpreleve", amount);
            return obj("codeMessage", ok ? 1 : 0);
        });
        b.on("updatecardamount", c -> {
            JsonObject card = pending(p(c, "profilId"), p(c, "fourdigit"));
            boolean ok = card != null && s(card, "debited").equals(p(c, "amount"));
            if (ok) card.addProperty("montantpreleve", p(c, "amount"));
            return obj("result", ok ? 1 : 0);
        });
        b.on("verifycardamount", c -> obj("result", verify(pending(p(c, "profilId"), p(c, "fourdigit")), p(c, "amount"))));
        b.on("getAmountCardVerif", c -> obj("codeMessage", verify(pending(p(c, "profilId"), p(c, "last4digit")), p(c, "amountVerif"))));
        b.on("updateIsAbidjanetCard", c -> {
            JsonObject card = pending(p(c, "profilid"), p(c, "last4digit"));
            if (card == null || !s(card, "pan").startsWith(p(c, "first6digits")) || s(card, "Idclient").isEmpty()
                    || !s(card, "Idclient").equals(p(c, "customerID").replaceFirst("^0+", ""))) return obj("msg", 0);
            card.addProperty("status", 1);
            return obj("msg", 1);
        });
    }

    private JsonObject bin(String pan) {
        pan = pan.replace(" ", "");
        return pan.matches("\\d{16}") ? b.data.getAsJsonObject("bins").getAsJsonObject(pan.substring(0, 6)) : null;
    }

    private JsonObject holder(String id) {
        return b.data.getAsJsonObject("holders").getAsJsonObject(id.replaceFirst("^0+", ""));
    }

    /** The amount typed must be the one debited; three wrong amounts refuse the card. */
    private int verify(JsonObject card, String amount) {
        if (card == null || n(card, "nbre_essai") >= 3 || s(card, "montantpreleve").equals("0")) return 0;
        if (!s(card, "montantpreleve").equals(amount)) {
            card.addProperty("nbre_essai", String.valueOf(n(card, "nbre_essai") + 1));
            return 0;
        }
        card.addProperty("status", 1);
        return 1;
    }

    /** Visa Direct pull: debits the card (shape S7). */
    private JsonObject pull(String pan, String exp, String amount) {
        JsonObject card = cardByPan(pan);
        long sum = amount.matches("\\d+") ? Long.parseLong(amount) : 0;
        String code = card == null ? "14" : !s(card, "carddateexpire").equals(exp(exp)) ? "54"
                : sum <= 0 ? "13" : n(card, "balance") < sum ? "51" : "00";
        String id = digits(15), approval = code.equals("00") ? digits(6) : "";
        if (code.equals("00")) {
            move(card, -sum, "POS Purchase", "Card verification " + id);
            card.addProperty("debited", amount);
        }
        return obj("result", code.equals("00") ? 1 : 0, "actionCode", code, "approvalCode", approval,
                "transmissionDateTime", Instant.now().toString(), "transactionIdentifier", id, "responseCode", "5",
                "cavvResultCode", "", "reimbursementAttribute", "0", "code", obj("systemsTraceAuditNumber", digits(6),
                        "date", now(), "retrievalReferenceNumber", digits(12)));
    }
}
