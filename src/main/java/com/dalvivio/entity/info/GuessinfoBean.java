/*
 * Groups one circle with its list of battles plus a flag and a total count, as a mutable
 * Serializable bean with one getter and setter per field. The setters store the given objects by
 * reference and do no checks, so TotalCount is not tied to the list's size.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.List;

public class GuessinfoBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Paired with isCount and setCount, this flag is exposed to JavaBeans tools as the property
     * "count".
     */
    private boolean IsCount;
    private Integer  TotalCount;
    private GuessCircleBean fancierCircle;
    /**
     * Stored as given, not copied, and may be null.
     */
    private List<GathersBean> fancierBattle;
    public boolean isCount() {
        return IsCount;
    }
    public void setCount(boolean isCount) {
        IsCount = isCount;
    }
    public Integer getTotalCount() {
        return TotalCount;
    }
    public void setTotalCount(Integer totalCount) {
        TotalCount = totalCount;
    }
    public List<GathersBean> getFancierBattle() {
        return fancierBattle;
    }
    public void setFancierBattle(List<GathersBean> fancierBattle) {
        this.fancierBattle = fancierBattle;
    }
public GuessCircleBean getFancierCircle() {
        return fancierCircle;
    }
    public void setFancierCircle(GuessCircleBean fancierCircle) {
        this.fancierCircle = fancierCircle;
    }
    

}
