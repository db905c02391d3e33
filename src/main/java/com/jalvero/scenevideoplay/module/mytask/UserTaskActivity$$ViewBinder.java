/*
 * Connects the task screen's views to UserTaskActivity fields: bind finds each of seven views by
 * resource ID and casts it into the matching field, covering the round progress bar, its
 * percentage label, the gold and count labels, the task list and the pull-to-refresh container;
 * unbind nulls all seven.
 */
package com.jalvero.scenevideoplay.module.mytask;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class UserTaskActivity$$ViewBinder<T extends com.jalvero.scenevideoplay.module.mytask.UserTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an ID is absent, and castView
    // fails when the found view is not of the field's type, so layout IDs and field types must
    // agree.
    view = finder.findRequiredView(source, R.id.task_progressbar, "field 'taskProgressbar'");
    target.taskProgressbar = finder.castView(view, R.id.task_progressbar, "field 'taskProgressbar'");
    view = finder.findRequiredView(source, R.id.task_degreeProgressbar, "field 'taskDegreeProgressbar'");
    target.taskDegreeProgressbar = finder.castView(view, R.id.task_degreeProgressbar, "field 'taskDegreeProgressbar'");
    view = finder.findRequiredView(source, R.id.todaygetgold, "field 'todaygetgold'");
    target.todaygetgold = finder.castView(view, R.id.todaygetgold, "field 'todaygetgold'");
    view = finder.findRequiredView(source, R.id.task_notgetmath, "field 'taskNotgetmath'");
    target.taskNotgetmath = finder.castView(view, R.id.task_notgetmath, "field 'taskNotgetmath'");
    view = finder.findRequiredView(source, R.id.task_getmath, "field 'taskGetmath'");
    target.taskGetmath = finder.castView(view, R.id.task_getmath, "field 'taskGetmath'");
    view = finder.findRequiredView(source, R.id.task_tasklist, "field 'taskTasklist'");
    target.taskTasklist = finder.castView(view, R.id.task_tasklist, "field 'taskTasklist'");
    view = finder.findRequiredView(source, R.id.mTaskPullRefresh, "field 'mTaskPullRefresh'");
    target.mTaskPullRefresh = finder.castView(view, R.id.mTaskPullRefresh, "field 'mTaskPullRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.taskProgressbar = null;
    target.taskDegreeProgressbar = null;
    target.todaygetgold = null;
    target.taskNotgetmath = null;
    target.taskGetmath = null;
    target.taskTasklist = null;
    target.mTaskPullRefresh = null;
  }
}
