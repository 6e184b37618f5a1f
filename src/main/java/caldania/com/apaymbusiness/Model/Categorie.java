/*
 * Category value with an id and nom that compares and hashes by both, so two instances with the
 * same pair count as one in sets and maps.
 */
package caldania.com.apaymbusiness.Model;

public class Categorie{
    private int id;
    private String nom;
    private String dt;
    private String aff;

    public Categorie(int id, String nom, String dt, String aff) {
        this.id = id;
        this.nom = nom;
        this.dt = dt;
        this.aff = aff;
    }
    //Getters and Setters

    public int getid() {
        return id;
    }
    public void setid(int id) {
        this.id=id;
    }
    public String getnom() {
        return nom;
    }
    public void setnom(String nom) {
        this.nom=nom;
    }
    public String getdt() {
        return dt;
    }
    public void setdt(String dt) {
        this.dt=dt;
    }
    public String getaff() {
        return aff;
    }
    public void setaff(String aff) {
        this.aff=aff;
    }
    //libelle affiche : le nom
    @Override
    public String toString(){
        return nom;
    }
    @Override
    public boolean equals(Object o){
        /*on compare les catégories par leurs noms et leurs ids*/
        if (o instanceof Categorie){
            Categorie temp = (Categorie) o;
            // Both id and nom must match; instances with the same id but a different nom are
            // unequal.
            if (temp.getnom().equals(this.nom) && temp.getid() == this.id ){
                return true;
            }
        }
        return false;
    }
    @Override
    public int hashCode(){
        // Combines the same two fields that equals uses, so equal objects get equal hashes; for id
        // 1 and nom "A" this gives 31 * 1 + 65 = 96.
        return 31 * id + (nom == null ? 0 : nom.hashCode());
    }
}
