/*
 * Gathers the step results recorded for one issue key and condenses them on demand into a status,
 * a comment of failure messages and a list of statuses. Every getter recomputes from the list, so
 * each one reflects the results added so far.
 */
package jira;

import gherkin.formatter.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The step results of one feature, in run order.
 */
public class CucumberFeatureResultContainer {
    private final String issueKey;
    private final List<Result> results = new ArrayList<Result>();

    public CucumberFeatureResultContainer(String issueKey) {
        this.issueKey = issueKey;
    }

    public void addResult(Result result) {
        results.add(result);
    }

    public String getIssueKey() {
        return issueKey;
    }

    /**
     * "passed" when every step passed, else "failed".
     */
    public String getFeatureResult() {
        for (Result result : results) {
            // Skipped, pending or undefined steps also make the feature failed, and an empty list
            // returns passed.
            if (!Result.PASSED.equals(result.getStatus())) {
                return Result.FAILED;
            }
        }
        return Result.PASSED;
    }

    /**
     * The error messages of the failed steps, one a line.
     */
    public String getComment() {
        StringBuilder comment = new StringBuilder();
        for (Result result : results) {
            if (Result.FAILED.equals(result.getStatus())) {
                comment.append(result.getError().getMessage()).append('\n');
            }
        }
        // Trim drops the last newline, so two failures with messages a and b give "a\nb", and no
        // failures give an empty string.
        return comment.toString().trim();
    }

    public List<String> getStepResults() {
        List<String> statuses = new ArrayList<String>();
        for (Result result : results) {
            statuses.add(result.getStatus());
        }
        return statuses;
    }

    public String featureTestResult() {
        return issueKey + " " + getFeatureResult() + " " + getStepResults();
    }
}
