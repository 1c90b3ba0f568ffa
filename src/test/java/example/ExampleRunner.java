package example;

import cucumber.api.CucumberOptions;
import jira.JiraCucumber;
import jira.JiraCucumberOptions;
import org.junit.runner.RunWith;

/**
 * Runs the issues of stubs/jira with the basket steps.
 */
@RunWith(JiraCucumber.class)
@JiraCucumberOptions(restClient = "example.FolderRestClient")
@CucumberOptions(plugin = "pretty")
public class ExampleRunner {
}
