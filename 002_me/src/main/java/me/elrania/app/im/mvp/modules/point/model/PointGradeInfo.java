/*
 * Holds a user's valid point total as a double, an integer grade and a list of integer benefit
 * ids. The list is null until set.
 */
package me.elrania.app.im.mvp.modules.point.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PointGradeInfo {

public double validPoint;
public int userGrade;
public List<Integer> benefits;

public List<Integer> getBenefits() {
    return benefits;
}

public int getUserGrade() {
    return userGrade;
}

public double getValidPoint() {
    return validPoint;
}

public void setBenefits(List<Integer> benefits) {
    this.benefits = benefits;
}

public void setUserGrade(int userGrade) {
    this.userGrade = userGrade;
}

public void setValidPoint(double validPoint) {
    this.validPoint = validPoint;
}
}
