/*
 * Runs Cucumber features as a JUnit suite, with one feature runner per feature, using options read
 * from the test class and a REST client built by reflection from the class named in
 * @JiraCucumberOptions. The constructor's order matters: the REST client must exist before the
 * loader gets it, and the runtime and reporter must exist before the children are built, because
 * each child receives both. After every child has run, run() closes the reporter, sends each
 * collected feature result through the REST client and logs the issue keys whose update succeeded.
 */
package jira;

import cucumber.runtime.ClassFinder;
import cucumber.runtime.RuntimeOptions;
import cucumber.runtime.io.ResourceLoader;
import cucumber.runtime.io.ResourceLoaderClassFinder;
import cucumber.runtime.junit.Assertions;
import cucumber.runtime.model.CucumberFeature;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.ParentRunner;
import org.junit.runners.model.InitializationError;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JiraCucumber extends ParentRunner<JiraFeatureRunner> {

    private final JiraJUnitReporter jUnitReporter;
    private final List<JiraFeatureRunner> children = new ArrayList<JiraFeatureRunner>();
    private final JiraRuntime runtime;
    private final static Logger LOG = LoggerFactory.getLogger(JiraCucumber.class.getName());
    private final List<CucumberFeature> cucumberFeatures;
    private Class<?> restClientClass;
    private CucumberRestClient restClient = null;

    public JiraCucumber(Class<?> clazz) throws InitializationError, IOException {
        super(clazz);
        ClassLoader classLoader = clazz.getClassLoader();
        Assertions.assertNoCucumberAnnotatedMethods(clazz);

        JiraRuntimeOptionsFactory runtimeOptionsFactory = new JiraRuntimeOptionsFactory(clazz);
        JiraRuntimeOptions runtimeOptions = runtimeOptionsFactory.create();

        JiraMultiLoader resourceLoader = new JiraMultiLoader(classLoader);
        // The client must be created before it is handed to the loader, since restClient stays
        // null until createRestClient assigns it.
        createRestClient(clazz);
        resourceLoader.setRestClient(restClient);

        // The runtime must be assigned here, before addChildren, because each JiraFeatureRunner is
        // given this runtime.
        runtime = createRuntime(resourceLoader, classLoader, runtimeOptions.getRuntimeOptions());
        // Features are loaded through the same loader, which sends lookups with the "jira" suffix
        // to the REST-backed loader.
        cucumberFeatures = runtimeOptions.cucumberFeatures(resourceLoader);
        jUnitReporter = new JiraJUnitReporter(runtimeOptions.reporter(classLoader),
                runtimeOptions.formatter(classLoader), runtimeOptions.isStrict(), runtime);
        addChildren(cucumberFeatures);
    }

    private void createRestClient(Class<?> clazz) throws InitializationError {
        JiraCucumberOptions jcOptions = clazz.getAnnotation(JiraCucumberOptions.class);
        if (jcOptions != null) {
            String clientName = jcOptions.restClient();
            try {
                restClientClass = Class.forName(clientName);
            } catch (ClassNotFoundException e) {
                LOG.info("Class not found");
                throw new InitializationError(e);
            }
            try {
                // getMethod only finds public methods, including inherited ones.
                Method method = restClientClass.getMethod("buildClient");
                // invoke(null) works only if buildClient is static and takes no arguments.
                restClient = (CucumberRestClient) method.invoke(null);
            } catch (IllegalAccessException e) {
                LOG.error("Error creating restClient: " + e);
                throw new InitializationError(e);
            } catch (NoSuchMethodException e) {
                LOG.error("Error creating restClient: " + e);
                throw new InitializationError(e);
            } catch (SecurityException e) {
                LOG.error("Error creating restClient: " + e);
                throw new InitializationError(e);
            } catch (IllegalArgumentException e) {
                LOG.error("Error creating restClient: " + e);
                throw new InitializationError(e);
            } catch (InvocationTargetException e) {
                LOG.error("Error creating restClient: " + e);
                throw new InitializationError(e);
            }
        } else {
            throw new InitializationError(clazz.getName() + " has no @JiraCucumberOptions");
        }
    }

    protected JiraRuntime createRuntime(ResourceLoader resourceLoader, ClassLoader classLoader,
                                        RuntimeOptions runtimeOptions) throws InitializationError, IOException {
        ClassFinder classFinder = new ResourceLoaderClassFinder(resourceLoader, classLoader);
        return new JiraRuntime(resourceLoader, classFinder, classLoader, runtimeOptions);
    }

    public List<JiraFeatureRunner> getChildren() {
        return children;
    }

    public Description describeChild(JiraFeatureRunner child) {
        return child.getDescription();
    }

    protected void runChild(JiraFeatureRunner child, RunNotifier notifier) {
        child.run(notifier);
    }

    @Override
    public void run(RunNotifier notifier) {
        // super.run runs every child through runChild, and the reporter is finished and closed
        // only after all features have run.
        super.run(notifier);
        jUnitReporter.done();
        jUnitReporter.close();

        // These results are collected by the runtime while the children run, so they are read only
        // after super.run returns.
        List<CucumberFeatureResultContainer> summaryList = runtime.getResults();

        LOG.info("Number of results: " + summaryList.size());
        // Keys are appended with a trailing separator, so successful updates for A-1 and then A-2
        // give "A-1, A-2, ". If nothing succeeds, the message stays empty.
        String postMessage = "";

        for (CucumberFeatureResultContainer container : summaryList) {
            String issueKey = container.getIssueKey();
            String status = container.getFeatureResult();
            String comment = container.getComment();

            ResultOutput result = new ResultOutput(issueKey, status, comment, container.getStepResults());
            // A failed update only leaves the key out of postMessage; no exception is raised and
            // the loop goes on to the next result.
            boolean updateSuccess = restClient.updateExecution(result);

            if (updateSuccess) {
                postMessage = postMessage + issueKey + ", ";
            }

            LOG.info(issueKey + " result " + status);
            LOG.info(container.featureTestResult());
        }

        LOG.info("The following issues have been updated on JIRA: " + postMessage);
    }

    /**
     * Adds one runner per feature, in list order, and each shares the runtime and reporter; an
     * empty list leaves the suite with no children.
     */
    private void addChildren(List<CucumberFeature> cucumberFeatures) throws InitializationError {
        for (CucumberFeature cucumberFeature : cucumberFeatures) {
            children.add(new JiraFeatureRunner(cucumberFeature, runtime, jUnitReporter));
        }
    }
}
