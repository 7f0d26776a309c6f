// Stand-in for Vault's API, which no registry reached here serves: only the member ScreenText calls.
package net.milkbowl.vault.economy;

public interface Economy {

    double getBalance(String playerName);
}
