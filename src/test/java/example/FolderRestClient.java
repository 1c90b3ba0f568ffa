/*
 * Serves every .feature file in the stubs/jira folder, relative to the working directory, as an
 * issue keyed by its file name. It prints each result instead of sending it anywhere.
 */
package example;

import jira.CucumberRestClient;
import jira.ResultOutput;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for a client of a JIRA server: its issues are the files stubs/jira/KEY.feature.
 */
public class FolderRestClient implements CucumberRestClient {
    private static final File FOLDER = new File("stubs/jira");

    public static CucumberRestClient buildClient() {
        return new FolderRestClient();
    }

    public Map<String, String> getFeatures() {
        // TreeMap sorts the keys, so issues are returned in alphabetical order.
        Map<String, String> features = new TreeMap<String, String>();
        for (File file : FOLDER.listFiles()) {
            String name = file.getName();
            if (name.endsWith(".feature")) {
                try {
                    // Strips the extension, so ABC-1.feature becomes the key ABC-1.
                    features.put(name.substring(0, name.length() - ".feature".length()),
                            new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                } catch (IOException e) {
                    // Rethrown unchecked because getFeatures declares no exceptions.
                    throw new IllegalStateException(e);
                }
            }
        }
        return features;
    }

    public boolean updateExecution(ResultOutput result) {
        System.out.println("Update " + result.getIssueKey() + ": " + result.getStatus() + " "
                + result.getStepResults() + " " + result.getComment());
        // Reports success only when a file for the issue key exists.
        return new File(FOLDER, result.getIssueKey() + ".feature").exists();
    }
}
