/*
 * Holds a basket, product and optional operator id from construction and, on execute, passes them
 * with the callback unchanged to BasketRepository.addProductToBasket. The use case adds no logic
 * of its own, and each execute call forwards again.
 */
package lordeno.domain.usecases.basket

import lordeno.domain.TicketingResult
import lordeno.domain.repository.BasketRepository
import lordeno.response.error.AddProductToBasketError
import lordeno.response.model.Basket
import lordeno.response.model.Product

class AddProductToBasketUseCase(
    private val basket: Basket,
    private val product: Product,
    private val operatorId: String?,
    private val repository: BasketRepository,
) {
    fun execute(result: (TicketingResult<Basket, AddProductToBasketError>) -> Unit) {
        repository.addProductToBasket(basket, product, operatorId, result)
    }
}
