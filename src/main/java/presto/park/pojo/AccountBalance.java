/*
 * Holds one balance value, set once in the constructor and read-only afterwards.
 */
package presto.park.pojo;

public class AccountBalance {
    long balance;

    public AccountBalance(long balance) {
        this.balance = balance;
    }

    public long getBalance() {
        return balance;
    }
}
