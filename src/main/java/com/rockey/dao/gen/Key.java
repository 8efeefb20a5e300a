package main.java.com.rockey.dao.gen;
/**
 * Entity mapped to table KEY.
 * The AES key the login answer carries, stored as received.
 */
public class Key {
    private Long id;
    private String aesKey;

    public Key() {
    }
    public Key(Long id, String aesKey) {
        this.id = id;
        this.aesKey = aesKey;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAesKey() {
        return aesKey;
    }
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }
}
