Feature: Fill the basket

  Scenario: Add one item
    Given an empty basket
    When I add 1 item
    Then the basket holds 1 item

  Scenario: Add twice
    Given an empty basket
    When I add 2 items
    And I add 3 items
    Then the basket holds 5 items
