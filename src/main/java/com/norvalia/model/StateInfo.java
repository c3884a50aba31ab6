/*
 * Pairs a state's int id with its name; the id reads 0 and the name null until each is set.
 */
package com.norvalia.model;

/**
 * One state of the state list (GetStateList).
 */
public class StateInfo {

    private int stateId;
    private String stateName;

    public int getStateId() { return stateId; }
    public void setStateId(int stateId) { this.stateId = stateId; }
    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }
}
