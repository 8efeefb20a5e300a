/*
 * Holds one recommended match as a mutable Serializable bean with a public no-argument constructor
 * and a getter and setter for each of its four fields. Nothing is validated, and unset fields stay
 * null, or 0 for Type.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class FancireMatch implements Serializable{

    
    private String RecommendMatchId;
    /**
     * Type is a primitive int, so a bean whose type was never set cannot be told apart from one
     * set to 0.
     */
    private int Type;
    private String RecommendMatchName;
    private String StartTime;

    public FancireMatch() {
    }

    public String getRecommendMatchId() {
        return RecommendMatchId;
    }

    public void setRecommendMatchId(String RecommendMatchId) {
        this.RecommendMatchId = RecommendMatchId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getRecommendMatchName() {
        return RecommendMatchName;
    }

    public void setRecommendMatchName(String RecommendMatchName) {
        this.RecommendMatchName = RecommendMatchName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }
}
