package backend;

import com.google.gson.JsonObject;

/** Paying the sales out to a card, mobile operators, and agent cash-in to a customer's card. */
class Settlement extends Module {
    Settlement(BackEnd b) {
        super(b);
        b.on("decryptCardData", c -> {
            JsonObject card = all("cards").filter(k -> s(k, "encryptPan").equals(p(c, "tokenp"))
                    && s(k, "encryptExp").equals(p(c, "tokenexp")) && s(k, "encryptKey").equals(p(c, "tokenkey")))
                    .findFirst().orElse(null);
            return obj("encryptPan", s(card, "pan"), "encryptExp", mmyy(s(card, "carddateexpire")));
        });
        b.on("pushReversement", c -> {
            JsonObject u = merchantUser(p(c, "merchantId")), card = cardByPan(p(c, "panRecipient"));
            long amount = num(p(c, "amount")), fee = num(p(c, "fee"));
            long[] sums = u == null ? new long[2] : sums(p(c, "merchantId"));
            String error = u == null ? "Marchand inconnu" : card == null ? "Carte du bénéficiaire inconnue"
                    : n(u.getAsJsonObject("merchant"), "status_compensation") == 0 ? "Reversement non autorisé"
                    : amount <= 0 ? "Montant invalide" : amount + fee > sums[0] - sums[1] ? "Solde insuffisant" : null;
            if (error != null) return obj("msgCode", 0, "msgDescription", error);
            String id = digits(15);
            add("sales", obj("merchantId", p(c, "merchantId"), "mpush_localTransactionDateTime", now(),
                    "amount", amount, "nom", s(u, "clientNom"), "prenom", s(u, "clientPrenom"), "pull_card", last4(card),
                    "pull_retrievalReferenceNumber", digits(12), "pull_systemsTraceAuditNumber", digits(6),
                    "pull_transactionIdentifier", id, "pull_approvalCode", digits(6), "profilid", p(c, "profilId"),
                    "transactionFeeAmount", fee, "settlement", 1));
            move(card, amount, "Original Credit Transaction", "Reversement " + p(c, "merchantName"));
            return obj("msgCode", 1, "msgDescription", "Reversement effectué", "actionCode", "00",
                    "transactionIdentifier", id, "amount", amount);
        });
        b.on("getMobileOperator", c -> obj("operateur", operator(p(c, "numero"))));
        b.on("CashInPushPaymentsPost", c -> {
            JsonObject card = cardByPan(p(c, "panConsumer"));
            long amount = num(p(c, "amount"));
            String code = merchantUser(p(c, "merchantId")) == null ? "03" : card == null ? "14" : amount <= 0 ? "13" : "00";
            if (!code.equals("00")) return obj("msgCode", 0, "actionCode", code, "transactionIdentifier", "");
            String id = digits(15);
            move(card, amount, "Card Load", "Cash-in " + p(c, "merchantName"));
            add("cashins", obj("merchantId", p(c, "merchantId"), "date", now(), "amount", amount,
                    "last4digit", last4(card), "senderName", p(c, "senderName"), "transactionIdentifier", id));
            return obj("msgCode", 1, "actionCode", "00", "transactionIdentifier", id);
        });
    }

    private static long num(String v) {
        return v.matches("\\d+") ? Long.parseLong(v) : 0;
    }
}
