/*
 * Gson model for one element of the JSON array returned by userDatas. Its fields are public and
 * read directly, and idclient is 0 when its key is missing.
 */
package caldania.com.apaymbusiness.Network;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("idclient")
    public int idclient;

    @SerializedName("prenom")
    public String prenom;

    @SerializedName("nom")
    public String nom;

    @SerializedName("dateNaissance")
    public String dateNaissance;

    @SerializedName("numcel")
    public String numcel;

    @SerializedName("telgtp")
    public String telgtp;

    @SerializedName("emaigtpl")
    public String emaigtpl;

}
