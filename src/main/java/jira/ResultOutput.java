/*
 * Holds one feature's outcome: the issue key, the status, a comment of failure messages and the
 * step statuses, matching the getters of CucumberFeatureResultContainer. The step list is stored
 * as given, not copied.
 */
package jira;

import java.util.List;

/**
 * One feature's result as it is sent to JIRA.
 */
public class ResultOutput {
    private final String issueKey;
    private final String status;
    private final String comment;
    private final List<String> stepResults;

    public ResultOutput(String issueKey, String status, String comment, List<String> stepResults) {
        this.issueKey = issueKey;
        this.status = status;
        this.comment = comment;
        this.stepResults = stepResults;
    }

    public String getIssueKey() {
        return issueKey;
    }

    public String getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getStepResults() {
        return stepResults;
    }
}
