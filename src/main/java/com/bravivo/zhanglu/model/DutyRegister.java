package com.bravivo.zhanglu.model;

import com.bravivo.zhanglu.model.app.EditedResultInfo;

/**
 * Reply of the duty clock-in/clock-out call; message holds the registered time.
 */
public class DutyRegister extends EditedResultInfo {
}
