/*
 * Contract that the activity component is cast to in Hilt_TrainingFeedbackActivity.inject() to
 * inject a TrainingFeedbackActivity's fields.
 */
package com.app.nobrokerhood.trainingfeedback;

public interface TrainingFeedbackActivity_GeneratedInjector {
  void injectTrainingFeedbackActivity(TrainingFeedbackActivity trainingFeedbackActivityParam);
}
