/*
 * Pairs a String Items with an int Total; nothing checks that Total matches the content of Items.
 */
package com.dalvivio.entity.info;

public class VenueUrlBean
{
    private String Items;

    private int Total;

    public void setItems(String Items){
        this.Items = Items;
    }
    public void setTotal(int Total){
        this.Total = Total;
    }
    public String getItems(){
        return this.Items;
    }
    public int getTotal(){
        return this.Total;
    }
}
