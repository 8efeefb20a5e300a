package main.java.com.rockey.dao.gen;
/**
 * Entity mapped to table SEARCH_CITY.
 * A city picked on the city list (its history row).
 */
public class SearchCity {
    private Long id;
    private String searchName;
    private String searchCode;

    public SearchCity() {
    }
    public SearchCity(Long id, String searchName, String searchCode) {
        this.id = id;
        this.searchName = searchName;
        this.searchCode = searchCode;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSearchName() {
        return searchName;
    }
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
    public String getSearchCode() {
        return searchCode;
    }
    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }
}
