package main.java.com.rockey.dao.gen;
/**
 * Entity mapped to table ADDRESS.
 * Rows of the province/city list (raw/address_province_city); the list screens pass one on as an Intent extra.
 */
public class Address implements java.io.Serializable {
    private Long id;
    private String code;
    private String name;
    private String parentid;
    private String provincecode;
    private String citycode;
    private String areacode;
    private String isZhiXia;

    /** Not a column: the city list's mark for the picked row. */
    private boolean choosen;

    public Address() {
    }
    public Address(Long id, String code, String name, String parentid, String provincecode, String citycode, String areacode, String isZhiXia) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentid = parentid;
        this.provincecode = provincecode;
        this.citycode = citycode;
        this.areacode = areacode;
        this.isZhiXia = isZhiXia;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getParentid() {
        return parentid;
    }
    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
    public String getProvincecode() {
        return provincecode;
    }
    public void setProvincecode(String provincecode) {
        this.provincecode = provincecode;
    }
    public String getCitycode() {
        return citycode;
    }
    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    public String getAreacode() {
        return areacode;
    }
    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    public String getIsZhiXia() {
        return isZhiXia;
    }
    public void setIsZhiXia(String isZhiXia) {
        this.isZhiXia = isZhiXia;
    }
    public boolean isChoosen() {
        return choosen;
    }
}
