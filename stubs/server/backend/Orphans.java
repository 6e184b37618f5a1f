package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.stream.Stream;

/** Calls of screens that nothing opens: stickers, card-holder statements, returning users, devices. */
class Orphans extends Module {
    static final String MONTHS = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC";

    Orphans(BackEnd b) {
        super(b);
        b.on("listStickers", c -> array(all("stickers").filter(x -> (p(c, "genre").isEmpty()
                || s(x, "genresticker").equals(p(c, "genre"))) && (!p(c, "SuggestionTransfert").equals("1")
                || s(x, "SuggestionTransfert").equals("1")) && (!p(c, "SuggestionDemande").equals("1")
                || s(x, "SuggestionDemande").equals("1")))));
        b.on("getListOfCardActive", c -> array(all("cards").filter(k -> s(k, "profilid").equals(p(c, "profilId"))
                && status(k) == 1).map(this::out)));
        b.on("transactionLimite", c -> {
            JsonObject list = obj("TransactionActivityList", array(activities(c).map(x -> {
                JsonObject o = x.deepCopy();
                o.remove("customerID");
                return o;
            })));
            return obj("TransactionActivities", list);
        });
        b.on("releve-bancaire", c -> obj("idclient", p(c, "idclient"), "startDate", p(c, "startDate"),
                "endDate", p(c, "endDate"), "count", activities(c).count(),
                "file", "releve_" + p(c, "idclient") + "_" + date(p(c, "startDate")) + "_" + date(p(c, "endDate")) + ".pdf"));
        b.on("celAndIdMatch", c -> {
            JsonObject h = b.data.getAsJsonObject("holders").getAsJsonObject(p(c, "clientID"));
            if (h != null && !s(h, "telgtp").equals(p(c, "tel").replaceAll("\\D", ""))) h = null;
            String tel = s(h, "telgtp");
            return obj("codeMsg", h != null ? 1 : 2, "indice", h != null ? tel.substring(0, 3) : "", "numcel", h != null ? tel.substring(3) : "",
                    "nom", s(h, "nom"), "prenom", s(h, "prenom"), "email", s(h, "email"), "dob", s(h, "dateNaissance"),
                    "paysNaissance", s(h, "birthCountry"), "civilite", s(h, "civilite"));
        });
        b.on("findMasterCard", c -> {
            String numero = p(c, "numero").replaceAll("\\D", "");
            JsonObject card = numero.length() < 8 ? null : all("cards").map(this::out).filter(k -> n(k, "isAbidjanetcard") == 1
                    && s(k, "telgtp").endsWith(numero)).findFirst().orElse(null);
            return obj("bank", s(card, "bank"), "last4digit", s(card, "last4digit"), "Idclient", s(card, "Idclient"),
                    "first6digit", s(card, "first6digit"));
        });
        b.on("logClientNew", c -> {
            add("devicelog", obj("profilid", p(c, "profilid"), "type_phone", p(c, "type_phone"),
                    "os_phone", p(c, "os_phone"), "serie_phone", p(c, "serie_phone"), "date", now()));
            return obj("codeMsg", 1);
        });
        b.on("checkDevice", c -> devices(c));
        b.on("deviceValidation", c -> {
            if (user(p(c, "profilId")) == null || p(c, "deviceId").isEmpty()) return obj("codeMsg", 0);
            if (devices(c).size() == 0) add("devices", obj("profilId", p(c, "profilId"), "deviceId", p(c, "deviceId"),
                    "deviceType", p(c, "deviceType"), "deviceIpAddress", p(c, "deviceIpAddress"),
                    "type_phone", p(c, "type_phone"), "date", now()));
            return obj("codeMsg", 1);
        });
    }

    private JsonArray devices(BackEnd.Call c) {
        return array(all("devices").filter(d -> s(d, "profilId").equals(p(c, "profilId"))
                && s(d, "deviceId").equals(p(c, "deviceId"))));
    }

    /** dd-MON-yyyy as yyyy-MM-dd; a month named otherwise than by its three letters is refused. */
    private static String date(String d) {
        String[] f = d.toUpperCase().split("-");
        if (f.length == 3 && f[1].length() != 3) throw new IllegalArgumentException("date " + d);
        int month = f.length < 3 ? -1 : MONTHS.indexOf(f[1].substring(0, Math.min(3, f[1].length())));
        return month < 0 || month % 3 != 0 || f[1].length() < 3 ? "" : String.format("%s-%02d-%02d", f[2], month / 3 + 1, Integer.parseInt(f[0]));
    }

    private Stream<JsonObject> activities(BackEnd.Call c) {
        String id = p(c, "customerID").isEmpty() ? p(c, "idclient") : p(c, "customerID");
        String from = date(p(c, "startDate")), to = date(p(c, "endDate"));
        return all("activities").filter(x -> s(x, "customerID").equals(id) && s(x, "TransactionDate").compareTo(from) >= 0
                && s(x, "TransactionDate").compareTo(to) <= 0).sorted(Comparator.comparing(
                (JsonObject x) -> s(x, "TransactionDate") + s(x, "TransactionTime")).reversed());
    }
}
