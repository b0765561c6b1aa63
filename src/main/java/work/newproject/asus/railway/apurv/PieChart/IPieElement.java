/*
 * Contract for one pie slice: its numeric value and its color string.
 */
package work.newproject.asus.railway.apurv.PieChart;

public interface IPieElement {
    float getValue();
    String getColor();
}
