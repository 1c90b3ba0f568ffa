/*
 * The steps keep a basket count in one field: the Given resets it, the When adds to it and the
 * Then compares it.
 */
package example;

import static org.junit.Assert.assertEquals;

import cucumber.api.java.en.Given;
import cucumber.api.java.en.Then;
import cucumber.api.java.en.When;

/**
 * Step definitions of the example issues.
 */
public class BasketSteps {
    private int items;

    @Given("^an empty basket$")
    public void anEmptyBasket() {
        items = 0;
    }

    @When("^I add (\\d+) items?$")
    public void iAdd(int count) {
        items += count;
    }

    @Then("^the basket holds (\\d+) items?$")
    public void theBasketHolds(int count) {
        assertEquals(count, items);
    }
}
