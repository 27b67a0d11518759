/*
 * Plain data holder for one cell of the month grid. A null or empty date marks a padding cell that
 * the adapter draws blank and the dialog ignores on tap. day is the label shown, and isToday
 * affects the cell's styling.
 */
package com.lanlador.twear.view.cholesterol.custom;

public class DateEntity {
    public long million;

    public String weekName;

    public int weekNum;

    public String date;

    public boolean isToday;

    public String day;

    public String luna;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DateEntity{");
        sb.append("million=").append(million);
        sb.append(", weekName='").append(weekName).append('\'');
        sb.append(", weekNum=").append(weekNum);
        sb.append(", date='").append(date).append('\'');
        sb.append(", isToday=").append(isToday);
        sb.append(", day='").append(day).append('\'');
        sb.append(", luna='").append(luna).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
