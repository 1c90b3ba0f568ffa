Feature: Count the basket

  Scenario: Empty basket
    Given an empty basket
    Then the basket holds 0 items

  Scenario Outline: Add some items
    Given an empty basket
    When I add <count> items
    Then the basket holds <count> items

    Examples:
      | count |
      | 2     |
      | 4     |
