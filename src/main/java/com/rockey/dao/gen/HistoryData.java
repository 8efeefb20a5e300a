package main.java.com.rockey.dao.gen;
/**
 * Entity mapped to table HISTORY_DATA.
 * A search term typed on the search screens.
 */
public class HistoryData {
    private Long id;
    private String dataName;

    public HistoryData() {
    }
    public HistoryData(Long id, String dataName) {
        this.id = id;
        this.dataName = dataName;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getDataName() {
        return dataName;
    }
    public void setDataName(String dataName) {
        this.dataName = dataName;
    }
}
