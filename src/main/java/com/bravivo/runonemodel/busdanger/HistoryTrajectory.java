package com.bravivo.runonemodel.busdanger;

/**
 * One internal-vehicle trajectory (GetIntVclDynamicHistoryTrajectory); same shape as
 * BDHistoryTrajectory.
 */
public class HistoryTrajectory extends BDHistoryTrajectory {
}
