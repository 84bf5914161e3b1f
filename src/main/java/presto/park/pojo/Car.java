package presto.park.pojo;

import java.util.Objects;

public class Car {

	
	public Car(String licensePlate, String description, int cuserId) {
		this.licensePlate = licensePlate;
		this.description = description;
		this.cuserId = cuserId;
	}
	/**
	 * This constructor leaves cuserId at 0.
	 */
	public Car(String licensePlate, String description) {
		this.licensePlate = licensePlate;
		this.description = description;
	}
	
	String licensePlate;
	
	public String getLicensePlate() {
		return licensePlate;
	}
	
	String description;

	public String getDescription() {
		return description;
	}
	int cuserId;
	
	public int getCuserId() {
		return cuserId;
	}
	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	@Override
	public boolean equals(Object obj) {
		
		// Equality compares only the plate, so two cars with different descriptions or owners are
		// equal. A non-Car argument throws ClassCastException; hashCode follows the plate too.
		return Objects.equals(((Car)obj).licensePlate, licensePlate);
	}
	@Override
	public int hashCode() {
		return Objects.hashCode(licensePlate);
	}
}
