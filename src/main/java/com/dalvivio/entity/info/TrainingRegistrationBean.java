/*
 * Collects the fields of one training registration: a token, training and course ids, contact name
 * and phone, appointment date, head count and personal measurements. Each setter assigns one field
 * and each getter returns one, with no validation, and the object is Serializable.
 */
package com.dalvivio.entity.info;

import java.io.Serializable;

public class TrainingRegistrationBean implements Serializable
{
    /**
     * A fixed serialVersionUID keeps the serialization identifier the same when fields change;
     * without it the runtime would derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stored with the other registration fields and returned as is; nothing here checks or alters
     * it.
     */
    private String Token;
    private String TrainId;
    private String TrainName;
    private String ReserveName;
    private String ReservePhone;
    /**
     * Held as a String; nothing here parses it as a date or checks its format.
     */
    private String AppointmentDate;
    /**
     * PeopleNumbel, Age, Height and Weight are ints that start at 0 and accept any value,
     * including negatives; this class fixes no units for them.
     */
    private int PeopleNumbel;
    private int Age;
    private int Height;
    private int Weight;
    private String School;
    private String SelfAssessment;
    private String CourseId;

    public String getSelfAssessment() {
        return SelfAssessment;
    }

    public void setSelfAssessment(String selfAssessment) {
        SelfAssessment = selfAssessment;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setTrainId(String TrainId) {
        this.TrainId = TrainId;
    }

    public void setTrainName(String TrainName) {
        this.TrainName = TrainName;
    }

    public void setReserveName(String ReserveName) {
        this.ReserveName = ReserveName;
    }

    public void setReservePhone(String ReservePhone) {
        this.ReservePhone = ReservePhone;
    }

    public void setAppointmentDate(String AppointmentDate) {
        this.AppointmentDate = AppointmentDate;
    }

    public void setPeopleNumbel(int PeopleNumbel) {
        this.PeopleNumbel = PeopleNumbel;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public void setHeight(int Height) {
        this.Height = Height;
    }

    public void setWeight(int Weight) {
        this.Weight = Weight;
    }

    public void setSchool(String School) {
        this.School = School;
    }

    public String getToken() {
        return this.Token;
    }

    public String getTrainId() {
        return this.TrainId;
    }

    public String getTrainName() {
        return this.TrainName;
    }

    public String getReserveName() {
        return this.ReserveName;
    }

    public String getReservePhone() {
        return this.ReservePhone;
    }

    public String getAppointmentDate() {
        return this.AppointmentDate;
    }

    public int getPeopleNumbel() {
        return this.PeopleNumbel;
    }

    public int getAge() {
        return this.Age;
    }

    public int getHeight() {
        return this.Height;
    }

    public int getWeight() {
        return this.Weight;
    }

    public String getSchool() {
        return this.School;
    }
}
