/*
 * Holds an export run's progress for display: two messages, the current patient with its index and
 * count, and an optional procedure index and count. Code in the same package sets fields directly
 * or through the update methods, and -1 in both procedure fields means there is no procedure
 * progress.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core;

import com.calnetor.irejuvenation.datamodel.ARJPatient;

public class ProgressUpdateObject {

  String mainMessage;
  String message2;
  ARJPatient currentPatient;
  int currentPatientIndex;
  int totalPatients;
  int currentProcedure;
  int totalProcedures;
  boolean showProcedureInfo = false;

  public void setShowProcedureInfo(boolean showProcedureInfo) {
    this.showProcedureInfo = showProcedureInfo;
  }

  public boolean isShowProceduresInfo() {
    // True once updateProcedureProgress has stored values other than -1 in both fields.
    return currentProcedure != -1 && totalProcedures != -1;
  }

  public void resetProcedureInfoProgress() {
    totalProcedures = -1;
    currentProcedure = -1;
  }

  /**
   * Moving to another patient resets procedure progress to -1, so the previous patient's procedure
   * counts are not reported.
   */
  void updatePatientProgress(int currentPatientIndex, int totalPatients) {
    this.currentPatientIndex = currentPatientIndex;
    this.totalPatients = totalPatients;
    resetProcedureInfoProgress();
  }

  void updateProcedureProgress(int currentProcedure, int totalProcedures) {
    this.currentProcedure = currentProcedure;
    this.totalProcedures = totalProcedures;
  }


  public String getMainMessage() {
    return mainMessage;
  }

  public String getMessage2() {
    return message2;
  }

  public ARJPatient getCurrentPatient() {
    return currentPatient;
  }

  public int getCurrentPatientIndex() {
    return currentPatientIndex;
  }

  public int getTotalPatients() {
    return totalPatients;
  }

  public int getCurrentProcedure() {
    return currentProcedure;
  }

  public int getTotalProcedures() {
    return totalProcedures;
  }

  @Override
  public String toString() {
    return "ProgressUpdateObject{" +
        "mainMessage='" + mainMessage + '\'' +
        ", message2='" + message2 + '\'' +
        ", currentPatient=" + currentPatient +
        ", currentPatientIndex=" + currentPatientIndex +
        ", totalPatients=" + totalPatients +
        ", currentProcedure=" + currentProcedure +
        ", totalProcedures=" + totalProcedures +
        '}';
  }
}
